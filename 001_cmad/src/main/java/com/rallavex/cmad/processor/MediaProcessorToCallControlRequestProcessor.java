/*
 * Handles four media processor requests aimed at call control, in the same way as the call control
 * dispatcher. The static initializer loads a MediaProcessorToCallControl implementation by
 * reflection and creates the single instance. process maps each request type to one service call
 * and then marshals an empty acknowledgement carrying the correlation number. None of these
 * responses returns service data; they only confirm that the call returned without an exception.
 */
package com.rallavex.cmad.processor;

import com.rallavex.cmad.service.MediaProcessorToCallControl;
import com.rallavex.cmad.util.JaxbXmlUtil;
import com.rallavex.cmad.xml.request.CapabilityChangeReq;
import com.rallavex.cmad.xml.request.FastUpdateRequestReq;
import com.rallavex.cmad.xml.request.MpResetNotifyReq;
import com.rallavex.cmad.xml.request.RateControlRequestReq;
import com.rallavex.cmad.xml.response.CapabilityChangeResp;
import com.rallavex.cmad.xml.response.FastUpdateRequestResp;
import com.rallavex.cmad.xml.response.MpResetNotifyResp;
import com.rallavex.cmad.xml.response.RateControlRequestResp;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class MediaProcessorToCallControlRequestProcessor
{
    public static final String CLAZZ_NAME = "com.rallavex.cmad.service.MediaProcessorToCallControlImpl";
    public static MediaProcessorToCallControl control;
    public static MediaProcessorToCallControlRequestProcessor instance;
    private static final Logger log = Logger.getLogger(MediaProcessorToCallControlRequestProcessor.class);

    static
    {
        try
        {
            // instance is set only after control loads, so a caught failure leaves getInstance
            // returning null. A class that does not implement the interface causes an uncaught
            // ClassCastException during initialisation.
            control = (MediaProcessorToCallControl) Class.forName(CLAZZ_NAME).newInstance();
            instance = new MediaProcessorToCallControlRequestProcessor();
        }
        catch (InstantiationException e)
        {
            log.error("Catch Exception: ", e);
        }
        catch (IllegalAccessException e)
        {
            log.error("Catch Exception: ", e);
        }
        catch (ClassNotFoundException e)
        {
            log.error("Catch Exception: ", e);
        }
    }

    public static MediaProcessorToCallControlRequestProcessor getInstance()
    {
        return instance;
    }

    private MediaProcessorToCallControlRequestProcessor()
    {
    }

    /**
     * IOException and JAXBException come from marshalling the response. An exception from the
     * service call propagates before any response is written.
     */
    @SuppressWarnings("unchecked")
    public void process(Object req, int correlation, OutputStream out) throws IOException, JAXBException
    {
        if (req instanceof MpResetNotifyReq)
        {
            MpResetNotifyReq request = (MpResetNotifyReq) req;
            // The reset notice takes no fields, so the request object itself is not read.
            control.MpResetNotify();
            JaxbXmlUtil.marshalResp(new MpResetNotifyResp(), correlation, out);
        }
        else if (req instanceof FastUpdateRequestReq)
        {
            FastUpdateRequestReq request = (FastUpdateRequestReq) req;
            // The port id from the request is passed unchanged to the service.
            control.FastUpdateRequest(request.getPortId());
            JaxbXmlUtil.marshalResp(new FastUpdateRequestResp(), correlation, out);
        }
        else if (req instanceof RateControlRequestReq)
        {
            RateControlRequestReq request = (RateControlRequestReq) req;
            // Port id and requested rate are forwarded as given, with no range check here.
            control.RateControlRequest(request.getPortId(), request.getRate());
            JaxbXmlUtil.marshalResp(new RateControlRequestResp(), correlation, out);
        }
        else if (req instanceof CapabilityChangeReq)
        {
            CapabilityChangeReq request = (CapabilityChangeReq) req;
            control.CapabilityChange(request.getCapabilityString());
            JaxbXmlUtil.marshalResp(new CapabilityChangeResp(), correlation, out);
        }
        // Logged for unmatched request types too, though they received no response.
        log.info("Return response for " + req.getClass().getSimpleName());
    }
}
