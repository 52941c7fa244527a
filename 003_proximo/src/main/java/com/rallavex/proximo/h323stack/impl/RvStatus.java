package com.rallavex.proximo.h323stack.impl;

import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.rpp.commons.util.MonitorAdaptor;
import com.sun.jna.FromNativeContext;
import com.sun.jna.ToNativeContext;
import com.sun.jna.TypeConverter;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.log4j.Logger;

/**
 * Representation of the Radvision RV_Status enum value.
 */
public class RvStatus {

    private static final Logger log = Logger.getLogger(RvStatus.class);
    
    /**
     * The integer value corresponding to the return value.  A value less than 0 indicates an error as per the Radvision
     * spec.  0 equals success.  A value greater than 0 indicates a system warning. 
     */
    public final int value;
    
    
    /**
     * Bit layout of a status: error code in bits 0-9 plus the sign bit, module code in bits 10-19,
     * library code in bits 20-30. The three masks do not overlap and together cover all 32 bits.
     */
    private static final int RV_ERROR_MODULE_STARTBIT = 10;                    /* Radvision module start bit */
    private static final int RV_ERROR_LIB_STARTBIT = 20;                       /* Radvision lib start bit */
    private static final int RV_ERROR_ERROR_MASK = 0x800003FF;                 /* Mask for the error code */
    private static final int RV_ERROR_MODULE_MASK = 0xFFC00;                   /* Mask for the module bits */
    private static final int RV_ERROR_LIB_MASK = 0x7FF00000;                   /* Mask for the library bits */
    
    
    /**
     * 
     * @param value the integer value corresponding to the RV_Status return value.
     */
    public RvStatus(int value) {
        this.value = value;
    }

    /**
     * Construct an RvStatus object using the library code, module code, and error code bit fields of the return code
     * value.
     * 
     * @param libraryCode library code from RV_Status
     * @param moduleCode module code from RV_Status
     * @param errorCode error code from RV_Status 
     */
    public RvStatus(int libraryCode, int moduleCode, int errorCode) {
            // Only the error code is masked, so moduleCode must stay within 0..1023 and
            // libraryCode within 0..2047 or they spill into the next field. A negative error code
            // keeps its sign bit, which makes the whole status negative: library 1, module 2,
            // error -5 gives 0x801008FB.
            this(libraryCode << RV_ERROR_LIB_STARTBIT | moduleCode << RV_ERROR_MODULE_STARTBIT | (RV_ERROR_ERROR_MASK & errorCode)); 
    }

    /**
     * Access to the error code from the stored return value.
     * 
     * @return the error code
     */
    public int getErrorCode() {
        // The sign bit marks the error code as negative, so every bit outside the error field is
        // set to 1 to sign-extend the 10-bit code: 0x801008FB becomes 0xFFFFFFFB, which is -5.
        // Negative codes come back intact only within -1024..-1.
        if (value < 0) {
            int toNegMask = ~RV_ERROR_ERROR_MASK; 
            return (toNegMask | value);
        } else {
            // Success and warning statuses yield the low 10 bits, 0..1023.
            return (RV_ERROR_ERROR_MASK & value);
        }
    }
    
    /**
     * Access to the module code field from the stored return value.  
     * 
     * @return the module code field.
     */
    public int getModuleCode() {
        // The module mask leaves out the sign bit, so the result is 0..1023 even for error
        // statuses.
        return (value & RV_ERROR_MODULE_MASK) >> RV_ERROR_MODULE_STARTBIT;
    }
    
    /**
     * Access to the Radvision library code field from the stored return value 
     * 
     * @return the library code field from the return value. 
     */
    public int getLibraryCode() {
        // The sign bit is not in this mask, so the shift never sign-extends and the result is
        // 0..2047.
        return (value & RV_ERROR_LIB_MASK) >> RV_ERROR_LIB_STARTBIT ;
    }
    
    
    /**
     * Common stack processing method for dealing with return values where a positive value indicates warning. 
     *
     * @param rvStatus the object containing the Radvision return value. 
     * @param command the name of the calling context.  used for tracing and as part of an optional error message. 
     * @throws H323Exception  when the input value is less than zero, indicating an error occurred when invoking a 
     * Radvision command. 
     */
    static public void processStatusPositiveIsWarning(RvStatus rvStatus, String command) throws H323Exception {
        // POSITIVE VALUE MEANS WARNING  
        if ( RV_OK != rvStatus.value) {
            // Zero returns silently and a negative value throws. A positive value is only logged
            // as a warning, and the caller carries on.
            if ( rvStatus.value < RV_OK ) {
                throw new H323Exception("H.323 Stack command " + command + " returned error code " + rvStatus.value);
            } else {
                log.warn("H.323 Stack command " + command + " returned warning code " + rvStatus.value);
            }
        }
        
    }
    
    
    /**
     * Common stack processing method for dealing with return values where a positive value indicates warning. 
     *  NOTE TO MAINTAINER: look at the processStatusPositiveIsWarning code, since these are nearly identical and should be
     *  kept so.  All you do is add a call to get from the Future. 
     *  
     * @param executor the executor on which the task is run. 
     * @param task the task producing the Radvision return value. 
     * @param commandName the name of the calling context.  used for tracing and as part of an optional error message. 
     * @throws H323Exception  when the value returned from the task is less than zero, indicating an error occurred
     * when invoking a Radvision command, or when the task fails. 
     */
    static public void processFuturePositiveIsWarning(ScheduledExecutorService executor, Callable<RvStatus> task, String commandName) throws H323Exception {
        // The task runs on the executor, wrapped in a CallableMonitor under commandName. The
        // calling thread then blocks in get() until the task finishes.
        Future<RvStatus> future = executor.submit(MonitorAdaptor.INSTANCE.adapt(task, commandName));

        RvStatus rvStatus;
        try {
            rvStatus = future.get();
            processStatusPositiveIsWarning(rvStatus, commandName);
        } catch (Throwable e) {
            // Catching Throwable also catches the H323Exception thrown for a negative status, so
            // here it reaches the caller as the cause of an "Unexpected exception". Task failures
            // arrive as ExecutionException and are wrapped the same way.
            throw new H323Exception("Unexpected exception", e);
        }
    }
    

    
    /**
     * Common stack processing method for dealing with return values where a positive value indicates warning. 
     *  
     * @param rv the return value
     * @param command the name of the calling context.  used for tracing and as part of an optional error message. 
     * @throws H323Exception  when the return value is less than zero, indicating an error occurred
     * when invoking a Radvision command. 
     */
    static public void processStatusPositiveIsWarning(int rv, String command) throws H323Exception {
        // POSITIVE VALUE MEANS WARNING  
        if ( RV_OK != rv) {
            // Same rule as the RvStatus overload: zero is silent, a negative value throws, a
            // positive value is logged.
            if ( rv < RV_OK ) {
                throw new H323Exception("H.323 Stack command " + command + " returned error code " + rv);
            } else {
                log.warn("H.323 Stack command " + command + " returned warning code " + rv);
            }
        }
        
    }
    
    /**
     * Common stack processing method for dealing with return values where a positive return value indicates OK. 
     * 
     * @param rvStatus the object containing the Radvision return value. 
     * @param command  the name of the calling context.  used for tracing and as part of an optional error message. 
     * @throws H323Exception  when the value returned from the rvStatus is less than zero, indicating an error occurred
     * when invoking a Radvision command. 
     */
    
    static public void processStatusPositiveIsOK(RvStatus rvStatus, String command) throws H323Exception {
        // POSITIVE VALUE MEANS OK 
        if ( RV_OK != rvStatus.value) {
            // Positive values count as success and are neither thrown nor logged.
            if ( rvStatus.value < RV_OK ) {
                throw new H323Exception("H.323 Stack command " + command + " returned error code " + rvStatus.value);
            }
        }
        
    }


    /**
     * Common stack processing method for dealing with return values where a positive return value indicates OK. 
     *  NOTE TO MAINTAINER: look at the processStatusPositiveIsOK code, since these are nearly identical and should be
     *  kept so.  All you do is add a call to get from the Future. 
     *  
     * @param executor the executor on which the task is run. 
     * @param task the task producing the Radvision return value. 
     * @param commandName the name of the calling context.  used for tracing and as part of an optional error message. 
     * @throws H323Exception  when the value returned from the task is less than zero, indicating an error occurred
     * when invoking a Radvision command, or when the task fails. 
     */
    static public void processFuturePositiveIsOK(ScheduledExecutorService executor, Callable<RvStatus> task, String commandName) throws H323Exception {
        Future<RvStatus> future = executor.submit(MonitorAdaptor.INSTANCE.adapt(task, commandName));

        RvStatus rvStatus;
        try {
            rvStatus = future.get();
            processStatusPositiveIsOK(rvStatus, commandName);
        } catch (H323Exception h323e) {
            // Rethrown unchanged, so the negative-status message is not wrapped by the Throwable
            // handler below.
            throw h323e;
        } catch (Throwable e) {
            throw new H323Exception("Unexpected exception", e);
        }
    }

    /**
     * Common stack processing method for dealing with return values where a positive return value indicates OK. 
     * 
     * @param rv the return value
     * @param command  the name of the calling context.  used for tracing and as part of an optional error message. 
     * @throws H323Exception  when the return value is less than zero, indicating an error occurred
     * when invoking a Radvision command. 
     */
    
    static public void processStatusPositiveIsOK(int rv, String command) throws H323Exception {
        // POSITIVE VALUE MEANS OK 
        if ( RV_OK != rv) {
            // Same rule as the RvStatus overload: any value of zero or above passes silently.
            if ( rv < RV_OK ) {
                throw new H323Exception("H.323 Stack command " + command + " returned error code " + rv);
            }
        }
        
    }


    static public final int RV_OK = 0;                                      /* No error */
    
    
    static TypeConverter TYPE_CONVERTER = new TypeConverter() {
        // A native value that is not an Integer becomes library 0, module 0, error -20. That
        // status is negative, so every process method treats it as an error.
        public Object fromNative(Object nativeValue, FromNativeContext ctx) {
            if (nativeValue instanceof Integer) {
                int value = ((Integer) nativeValue).intValue();
                return new RvStatus(value);
            }
            // This should not ever happen 
            return new RvStatus(0 /* library code */, 0 /* module code */, -20 /* error code */);
        }
        
        public Class<?> nativeType() {
            return int.class;
        }
        
        public Object toNative(Object customValue, ToNativeContext ctx) {
            // customValue must be an RvStatus: anything else fails with ClassCastException, and
            // null fails with NullPointerException.
            return new Integer(((RvStatus) customValue).value);
        }

    };
    


}
