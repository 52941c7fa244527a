/*
 * Turns Java Simon monitoring data into comma-separated text. getStats copies and sorts every
 * simon name known to SimonManager, and getStatsSamples appends one STAT_ENTRY_FORMAT line for
 * each enabled stopwatch or counter. When asked to, getStats then empties the simon tree through
 * simonClear and SimonManager.clear, so the next dump reflects only activity after that point.
 * Most of the remaining constants are dotted simon names that other code passes to SimonManager,
 * mostly rooted at "dma.", where each dot adds a level to the simon hierarchy. STAT_COL_HEADER
 * labels the thirteen columns in the order the format writes them, but getStats never prepends it,
 * so callers add it themselves.
 */
package com.rallavex.proximo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.javasimon.Counter;
import org.javasimon.CounterSample;
import org.javasimon.Simon;
import org.javasimon.SimonManager;
import org.javasimon.Stopwatch;
import org.javasimon.StopwatchSample;

/**
 * jSimon util for printing for consoles service monitor,etc
 **/
public final class StatUtil
{
   /**
    * Java Simon treats the dot as its hierarchy separator, so each "+ PERIOD +" in the names below
    * starts a new child level in the simon tree rather than just joining words.
    */
   private static final String PERIOD = ".";
   // dma. statistics
   public static final String DMA_STAT_ROOT = "dma.";
   
   /** This record the statistics for unschedule task queue
    *  
    */
   public static final String EventRegSupport_Unsched           ="EventRegistrationSupport-UnscheduledTasks";
   
   /**
    * The class only offers static members, so the private constructor keeps it from ever being
    * instantiated.
    */
   private StatUtil()
   {

   }
   
   /**
    * Placeholder written into the columns that a counter sample has no value for (active count,
    * max active count and its timestamp). It is boxed so it fits the %d slots of
    * STAT_ENTRY_FORMAT, and a reader of the dump must read -1 there as "not applicable" rather
    * than as a measured value.
    */
   public static final Long NO_LONG = new Long(-1L);
   /**
    * The same placeholder for the %f slots on counter rows: mean, standard deviation and both
    * variances.
    */
   public static final Double NO_DOUBLE = new Double(-1.0D);
   
   /**
    * This method get stat samples for one simon name
    * 
    * @param out the buffer to store the STAT information
    * @param simonName the simon name used to find the specific jSimon instance
    **/
   static void getStatsSamples(StringBuilder out,String simonName)
   {
      // Looks the simon up by its full dotted name. A name with nothing behind it gives null,
      // which the check below turns into no output instead of an exception.
      Simon  simon = SimonManager.getSimon(simonName);
      // only handle it if it has been created / had some stats,  and it was enable..
      if ((null != simon) && simon.isEnabled())
      {
         // Only stopwatches and counters are written. A simon of any other type, or a disabled
         // one, adds nothing, so a dump can have fewer lines than there are names.
         if (simon instanceof Stopwatch)
         {  
            // All twelve numbers on the line below are read from this one sample object rather
            // than from the live stopwatch.
            StopwatchSample s =(StopwatchSample)simon.sample();
            // Arguments follow STAT_COL_HEADER order, and each matches its conversion. Longs fill
            // the %d slots (count, active, max active and its timestamp, min, max and their
            // timestamps), and doubles fill mean, standard deviation and the two variances.
            // Reordering either the arguments or the format shifts every later column, and a
            // double placed in a %d slot makes String.format throw
            // IllegalFormatConversionException.
            out.append(String.format(STAT_ENTRY_FORMAT,simonName,
            s.getCounter(),s.getActive(),s.getMaxActive(),
            s.getMaxActiveTimestamp(),s.getMean(),s.getMin(),s.getMax(),
            s.getMinTimestamp(),s.getMaxTimestamp(),s.getStandardDeviation(),
            s.getVariance(),s.getVarianceN()));
         }
         else if (simon instanceof Counter)
         {  
            // Counter samples supply a count, a min, a max and their timestamps, and the other
            // columns get -1 placeholders so the row still has thirteen fields. Example: a counter
            // named X with count 5, min 0 and max 7 gives "X,5,-1,-1,-1,-1.000000,0,7,..." in an
            // English locale. Its min and max land in the MinDuration and MaxDuration columns even
            // though they are counter values.
            CounterSample s =(CounterSample)simon.sample();
            // just dump line for counters, not all the fields are valid.
            out.append(String.format(STAT_ENTRY_FORMAT,simonName,
            new Long(s.getCounter()),NO_LONG,NO_LONG,NO_LONG,
            NO_DOUBLE,new Long(s.getMin()),new Long(s.getMax()),
            new Long(s.getMinTimestamp()),
            new Long(s.getMaxTimestamp()),NO_DOUBLE,NO_DOUBLE,NO_DOUBLE));
         }
      }
   }
   
   /**
    * Recursively removes all children of the given simon.
    * 
    * @param s the simon whose children are cleared
    */
   static void simonClear(Simon s)
   {
      // The null guard lets this run on whatever getRootSimon returns, and it also ends the
      // recursion on a missing node.
      if (null == s) return;
      // Clearing runs depth-first: each child's subtree is emptied before this list is emptied,
      // because once this list is cleared the grandchildren can no longer be reached from here.
      List<Simon> children=s.getChildren();
      if (null != children)
      {
         for (Simon cs :children)
         {
            simonClear(cs);
         }
         // Clearing after the loop rather than inside it means the list is not changed while the
         // for-each is iterating it, which for the usual java.util lists would throw
         // ConcurrentModificationException.
         children.clear();  // remove the children from simon
      }
   }
   
   /**
    * This method is used to get the updated stats information
    * and then reset the current information.
    * 
    * @return String containing the human readable stats.
    **/
   public static String getStats()
   {
      // Defaults to clearing, so every call through this overload resets all statistics. Two
      // back-to-back calls give a full dump and then one holding only the activity since the first
      // call.
      return getStats(true);
   }
   
   /**
    * This method is used to get the updated stats information
    * and then reset the current information.
    * 
    * @param doClear is whether to also clear the existing information
    * @return String containing the human readable stats.
    **/
   public static String getStats(boolean doClear)
   {
     // The result is an empty string, never null, when monitoring is disabled or no enabled
     // stopwatch or counter exists.
     StringBuilder out = new StringBuilder();
     
     // While SimonManager is disabled, this method neither samples nor clears anything.
     if (SimonManager.isEnabled())
     {
        // The names are copied into an ArrayList because Collections.sort needs a List it can
        // reorder, whereas getSimonNames returns a collection. Because the loop walks the copy,
        // simons created while it runs are not visited in this dump.
        List<String> simonNames = new ArrayList<String>(SimonManager.getSimonNames());
        // sort the names so every time we dump the stats we have the same ordering
        Collections.sort(simonNames);
        // Natural String order compares character codes, so capitals sort before lowercase
        // letters. Under dma.h323.handleRas, "ARQ" comes before "Any" ('R' is less than 'n') and
        // "RRQ" before "Request". The lowercase "sent" and "timeout" levels follow every
        // capitalised sibling.
        for (String simonName : simonNames)
        {
           getStatsSamples(out,simonName);
        }
       // now clear the stats
       if (doClear)
       {
          // The text above is complete before anything is cleared, so the returned string still
          // holds the values being discarded. Children are detached from the root first, and the
          // manager itself is cleared only after that.
          simonClear(SimonManager.getRootSimon());
          SimonManager.clear();
       }
     }
     return out.toString();
   }
   
   
   /**
    *  All the valid stats are listed here.  We use the 
    *  "period" to separate the child stat fields. 
    **/
   
   // statistics for incoming H323 request, most interesed in the RAS handling
   public static final String H323_handleGatekeeperBandwidthRequest     = DMA_STAT_ROOT + "h323" + PERIOD +   "handleGatekeeperBandwidthRequest";
   /**
    * Names are built by concatenation when the class loads; this one resolves to
    * "dma.h323.handleGatekeeperCallEndEvent", one level below dma.h323.
    */
   public static final String H323_handleGatekeeperCallEndEvent         = DMA_STAT_ROOT + "h323" + PERIOD +   "handleGatekeeperCallEndEvent";
   // these first ones are for Gk mode handling
   public static final String H323_handleGatekeeperNewCallRequest       = DMA_STAT_ROOT + "h323" + PERIOD +   "handleGatekeeperNewCallRequest";
   public static final String H323_handleGatekeeperAddressTranslateRequest = DMA_STAT_ROOT + "h323" + PERIOD + "handleGatekeeperAddressTranslateRequest";
   public static final String H323_handleGatekeeperCallAdmissionRequest    = DMA_STAT_ROOT + "h323" + PERIOD + "handleGatekeeperCallAdmissionRequest";
   public static final String H323_handleGatekeeperEndCallRequest          = DMA_STAT_ROOT + "h323" + PERIOD + "handleGatekeeperEndCallRequest";
   public static final String H323_handleGatekeeperRegistrationRequest     = DMA_STAT_ROOT + "h323" + PERIOD + "handleGatekeeperRegistrationRequest";
   public static final String H323_handleGatekeeperUnregistrationRequest   = DMA_STAT_ROOT + "h323" + PERIOD + "handleGatekeeperUnregistrationRequest";
   
   // statistics for how long it takes to handle the the ras queue requests once an event is recieved.  This is the amount of time an event sits around waiting
   // to be executed (includes context switching etc)
   public static final String H323_ras_cmEvRasRequest_eventQueue_size   = DMA_STAT_ROOT + "h323" + PERIOD + "ras" + PERIOD + "cmEvRasRequest" + PERIOD + "eventQueue" + PERIOD + "size";
   /**
    * Resolves to "dma.h323.handleRas.Request.run". The Request, sent, timeout and Response nodes
    * each carry a single "run" leaf.
    */
   public static final String H323_handleRas_Request_Run                = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "Request" + PERIOD + "run";
   public static final String H323_handleRas_Sent_Run                   = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "sent" + PERIOD + "run";
   public static final String H323_handleRas_Timout_Run                 = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "timeout" + PERIOD + "run";
   public static final String H323_handleRas_Response_Run               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "Response" + PERIOD + "run";

   // some miscellaneous message handling
   // 1.  Request
   public static final String H323_handleRasAny_Request                = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "Any" + PERIOD + "Request";
   /**
    * Any, ARQ, BRQ and the other message groups below share one shape, dma.h323.handleRas.TYPE
    * followed by .Request, .Confirm or .Reject, so each type is a parent simon with up to three
    * children.
    */
   public static final String H323_handleRasAny_Confirm                = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "Any" + PERIOD + "Confirm";
   public static final String H323_handleRasAny_Reject                 = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "Any" + PERIOD + "Reject";
   
   /**
    * For example, this resolves to "dma.h323.handleRas.ARQ.Request", and its two siblings below
    * differ only in the last segment.
    */
   public static final String H323_handleRasARQ_Request               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "ARQ" + PERIOD + "Request";;
   public static final String H323_handleRasARQ_Confirm               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "ARQ" + PERIOD + "Confirm";
   public static final String H323_handleRasARQ_Reject                = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "ARQ" + PERIOD + "Reject";
   
   public static final String H323_handleRasBRQ_Request               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "BRQ" + PERIOD + "Request";;
   public static final String H323_handleRasBRQ_Confirm               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "BRQ" + PERIOD + "Confirm";
   public static final String H323_handleRasBRQ_Reject                = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "BRQ" + PERIOD + "Reject";
   
   public static final String H323_handleRasDRQ_Request               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "DRQ" + PERIOD + "Request";;
   public static final String H323_handleRasDRQ_Confirm               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "DRQ" + PERIOD + "Confirm";
   public static final String H323_handleRasDRQ_Reject                = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "DRQ" + PERIOD + "Reject";
   
   public static final String H323_handleRasGRQ_Request               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "GRQ" + PERIOD + "Request";;
   public static final String H323_handleRasGRQ_Confirm               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "GRQ" + PERIOD + "Confirm";
   public static final String H323_handleRasGRQ_Reject                = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "GRQ" + PERIOD + "Reject";
   
   public static final String H323_handleRasLRQ_Request               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "LRQ" + PERIOD + "Request";;
   public static final String H323_handleRasLRQ_Confirm               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "LRQ" + PERIOD + "Confirm";
   public static final String H323_handleRasLRQ_Reject                = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "LRQ" + PERIOD + "Reject";
   
   public static final String H323_handleRasRRQ_Request               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "RRQ" + PERIOD + "Request";;
   public static final String H323_handleRasRRQ_Confirm               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "RRQ" + PERIOD + "Confirm";
   public static final String H323_handleRasRRQ_Reject                = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "RRQ" + PERIOD + "Reject";
   
   public static final String H323_handleRasURQ_Request               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "URQ" + PERIOD + "Request";;
   public static final String H323_handleRasURQ_Confirm               = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "URQ" + PERIOD + "Confirm";
   public static final String H323_handleRasURQ_Reject                = DMA_STAT_ROOT + "h323" + PERIOD + "handleRas" + PERIOD + "URQ" + PERIOD + "Reject";
   
   // statistics for incoming SIP requests
   public static final String Sip_handleRegProxyRegistrationRequest            =DMA_STAT_ROOT + "sip" + PERIOD + "handleRegProxyRegistrationRequest";
   /**
    * SIP names live under "dma.sip."; this one resolves to
    * "dma.sip.handleRegProxyAddressTranslateRequest", a direct child of that node.
    */
   public static final String Sip_handleRegProxyAddressTranslateRequest        =DMA_STAT_ROOT + "sip" + PERIOD + "handleRegProxyAddressTranslateRequest";
   public static final String Sip_handleRegProxyDestinationAuditRequest        =DMA_STAT_ROOT + "sip" + PERIOD + "handleRegProxyDestinationAuditRequest";
   public static final String Sip_handleRegProxyUnregistrationRequest          =DMA_STAT_ROOT + "sip" + PERIOD + "handleRegProxyUnregistrationRequest";
   public static final String Sip_handleFlowTimeoutEventRequest                =DMA_STAT_ROOT + "sip" + PERIOD + "handleFlowTimeoutEventRequest";
   public static final String Sip_handleRegProxyQueryRegistrationRequest       =DMA_STAT_ROOT + "sip" + PERIOD + "handleRegProxyQueryRegistrationRequest";
   
   public static final String Sip_handleRegProxyNewCallRequest         =DMA_STAT_ROOT + "sip" + PERIOD + "handleRegProxyNewCallRequest";
   public static final String Sip_handleRegProxyModifyCallRequest      =DMA_STAT_ROOT + "sip" + PERIOD + "handleRegProxyModifyCallRequest";
   public static final String Sip_handleRegProxyEndCallRequest          =DMA_STAT_ROOT + "sip" + PERIOD + "handleRegProxyEndCallRequest";
   
   // how long to get and send message, per transport
   public static final String Sip_transport_format                              =DMA_STAT_ROOT + "sip" + PERIOD + "transport" + PERIOD + "callStarts" + PERIOD + "%s";
   /**
    * Sip_transport_format just above holds a %s, so it has to go through String.format before use.
    * A transport string "tcp" would yield "dma.sip.transport.callStarts.tcp", giving one child
    * simon per transport string.
    */
   public static final String Sip_network_createSocket                            =DMA_STAT_ROOT + "sip" + PERIOD + "network" + PERIOD + "createSocket";
   public static final String Sip_network_createSSLSocket                         =DMA_STAT_ROOT + "sip" + PERIOD + "network" + PERIOD + "createSSLSocket";
   public static final String Sip_network_accept                                  =DMA_STAT_ROOT + "sip" + PERIOD + "network" + PERIOD + "accept";
   /**
    * Registration operations form their own branch, for example "dma.sip.registration.get",
    * separate from the network branch above.
    */
   public static final String Sip_registration_get                            =DMA_STAT_ROOT + "sip" + PERIOD + "registration" + PERIOD + "get";
   public static final String Sip_registration_update                         =DMA_STAT_ROOT + "sip" + PERIOD + "registration" + PERIOD + "update";
   public static final String Sip_registration_removeContacts                 =DMA_STAT_ROOT + "sip" + PERIOD + "registration" + PERIOD + "removeContacts";
   public static final String Sip_registration_clean                          =DMA_STAT_ROOT + "sip" + PERIOD + "registration" + PERIOD + "clean";
   public static final String Sip_registration_handleFlowTimeOut              =DMA_STAT_ROOT + "sip" + PERIOD + "registration" + PERIOD + "handleFlowTimeOut";

   // how long does it take to add/remove registration. 
   public static final String RegMgr_addRegistration                     =DMA_STAT_ROOT + "regmgr" + PERIOD +   "addRegistration";
   /**
    * Resolves to "dma.regmgr.removeRegistration", a sibling of the other regmgr names and outside
    * the dma.sip branch.
    */
   public static final String RegMgr_removeRegistration                  =DMA_STAT_ROOT + "regmgr" + PERIOD +   "removeRegistration";
   public static final String RegMgr_replaceRegistration                 =DMA_STAT_ROOT + "regmgr" + PERIOD +   "replaceRegistration";
   public static final String RegMgr_rerunRegistrationPolicy              =DMA_STAT_ROOT + "regmgr" + PERIOD +   "rerunRegistrationPolicy";
   
   // statistics for Sip agent operation
   public static final String Sip_agent_processRegister          =DMA_STAT_ROOT + "sip" + PERIOD + "agent" + PERIOD +   "processRegister";
   public static final String Sip_agent_processRequest           =DMA_STAT_ROOT + "sip" + PERIOD + "agent" + PERIOD +   "processRequest";
   public static final String Sip_agent_processResponse          =DMA_STAT_ROOT + "sip" + PERIOD + "agent" + PERIOD +   "processResponse";
   /**
    * The stored name is spelled "processTimout", so dumps show that spelling and any search of the
    * output must use it.
    */
   public static final String Sip_agent_processTimeout           =DMA_STAT_ROOT + "sip" + PERIOD + "agent" + PERIOD +   "processTimout";
   
   // statistics for put and get of sip sessions
   public static final String Sip_agent_setSessionAndSendMoveReq           =DMA_STAT_ROOT + "sip" + PERIOD + "agent" + PERIOD +   "setupSessionAndSendMoveReq";
   /**
    * Resolves to "dma.sip.agent.setupSessionAndForwardReq", a sibling of the processRegister,
    * processRequest and processResponse leaves.
    */
   public static final String Sip_agent_setupSessionAndForwardReq           =DMA_STAT_ROOT + "sip" + PERIOD + "agent" + PERIOD +   "setupSessionAndForwardReq";
   
   
   // statistics for SubMgr
   public static final String Event_Publishing_getNext           =DMA_STAT_ROOT + "eventpublish" + PERIOD +   "getnext";
   /**
    * Resolves to "dma.eventpublish.publish".
    */
   public static final String Event_Publishing_publish           =DMA_STAT_ROOT + "eventpublish" + PERIOD +   "publish";
   /**
    * The dot inside the literal adds another level. This name is
    * "dma.eventpublish.ccmp.buildfull", a child of a ccmp node, and not a leaf named
    * "ccmp.buildfull".
    */
   public static final String Event_Publishing_ccmp_buildfull    =DMA_STAT_ROOT + "eventpublish" + PERIOD +   "ccmp.buildfull";
   public static final String Event_Publishing_ccmp_buildpartial =DMA_STAT_ROOT + "eventpublish" + PERIOD +   "ccmp.buildpartial";
   public static final String Event_Publishing_ccmp_createRequest           =DMA_STAT_ROOT + "eventpublish" + PERIOD + "ccmp.createRequest";
   /**
    * Likewise, these two sit under a dma.eventpublish.sip node, which is separate from the dma.sip
    * branch declared earlier.
    */
   public static final String Event_Publishing_sip_processSubscribe   =DMA_STAT_ROOT + "eventpublish" + PERIOD +   "sip.processSubscribe";
   public static final String Event_Publishing_sip_sendNotify           =DMA_STAT_ROOT + "eventpublish" + PERIOD +   "sip.sendNotify";
   
   // statistics for MCCF communication for publishing
   public static final String MCCF_CC_createSocket           =DMA_STAT_ROOT + "mccf" + PERIOD +   "cc.createSocket";
   /**
    * Resolves to "dma.mccf.cc.startCcCommunications", alongside cc.createSocket under the same cc
    * node.
    */
   public static final String MCCF_CC_startCcCommunications           =DMA_STAT_ROOT + "mccf" + PERIOD +   "cc.startCcCommunications";
   
   // statistics for the supercluster monitor
   public static final String Supercluster_stateOfHealth_build           =DMA_STAT_ROOT + "supercluster" + PERIOD +   "stateofhealth.build";
   
   // statistics for videoms related process
   public static final String VideoMs_connect             =DMA_STAT_ROOT + "videoms" + PERIOD +   "connect";
   /**
    * Resolves to "dma.videoms.destroy".
    */
   public static final String VideoMs_destroy             =DMA_STAT_ROOT + "videoms" + PERIOD +   "destroy";
   public static final String VideoMs_logout              =DMA_STAT_ROOT + "videoms" + PERIOD +   "logout";
   public static final String VideoMs_mccf_executeRequest =DMA_STAT_ROOT + "videoms" + PERIOD +   "mccf.executeRequest";
   
   /**
    * Resolves to "dma.videoms.mccf.responsedUnmarshaling", a sibling of mccf.executeRequest under
    * dma.videoms.mccf.
    */
   public static final String VideoMs_mccf_responsedUnmarshaling = DMA_STAT_ROOT + "videoms" + PERIOD + "mccf.responsedUnmarshaling";
   
   // statistics for the main backend simon SiteToplolgy invocations (or ones we deem to be more than cursory)
   
   // for public interface methods from SiteTopologyMgr and SiteTopologyMdl
   public static final String SiteTopo_Mgr_ReserveBwUsage               =DMA_STAT_ROOT + "sitetopo" + PERIOD +   "mgr.reserveBwUsage";
   /**
    * The "mgr." and "mdl." literals split site topology names into two children of dma.sitetopo.
    * The same operation timed in both places therefore appears on two separate lines.
    */
   public static final String SiteTopo_Mdl_ReserveBwUsage               =DMA_STAT_ROOT + "sitetopo" + PERIOD +   "mdl.reserveBwUsage";
   
   // for all public interface methods from SiteTopologyMdl
   public static final String SiteTopo_Mgr_calculateLocalCallsToBeEvicted               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.calculateLocalCallsToBeEvicted";
   public static final String SiteTopo_Mgr_calculateThrottlePointBandwidthAllocation               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.calculateThrottlePointBandwidthAllocation";
   public static final String SiteTopo_Mgr_calculateWorkingBandwidth               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.calculateWorkingBandwidth";
   public static final String SiteTopo_Mgr_clearAllLocallyOwnedBandwidthUsage               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.clearAllLocallyOwnedBandwidthUsage";
   public static final String SiteTopo_Mgr_clearBandwidthUsage               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.clearBandwidthUsage";
   public static final String SiteTopo_Mgr_clearLocalBandwidthUsage               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.clearLocalBandwidthUsage";
   public static final String SiteTopo_Mgr_clearLocalBandwidthUsageForTerritory               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.clearLocalBandwidthUsageForTerritory";
   public static final String SiteTopo_Mgr_clearScheduledBandwidthRecurringReservation               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.clearScheduledBandwidthRecurringReservation";
   public static final String SiteTopo_Mgr_clearScheduledBandwidthReservation	=DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.clearScheduledBandwidthReservation";
   public static final String SiteTopo_Mgr_decreaseBandwidthUsage               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.decreaseBandwidthUsage";
   public static final String SiteTopo_Mgr_decreaseLocalBandwidthUsage               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.decreaseLocalBandwidthUsage";
   public static final String SiteTopo_Mgr_dumpMyThrottlePoints               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.dumpMyThrottlePoints";
   public static final String SiteTopo_Mgr_evictLocalCall               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.evictLocalCall";
   /**
    * gatherBandwidthParameters1 and gatherBandwidthParameters2 are distinct leaves, so each is
    * sampled and printed on its own.
    */
   public static final String SiteTopo_Mgr_gatherBandwidthParameters1			=DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.gatherBandwidthParameters1";
   /**
    * This value equals the one two lines down, so both constants address the same simon, and
    * whatever is recorded through either of them is merged into a single output line.
    */
   public static final String SiteTopo_Mgr_gatherLocalBandwidthParameters2               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.gatherLocalBandwidthParameters";  // it's the LOCAL one...
   public static final String SiteTopo_Mgr_gatherBandwidthParameters2               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.gatherBandwidthParameters2";
   public static final String SiteTopo_Mgr_gatherLocalBandwidthParameters               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.gatherLocalBandwidthParameters";
   public static final String SiteTopo_Mgr_getBackupNodeOfTerrity               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getBackupNodeOfTerrity";
   public static final String SiteTopo_Mgr_getInternetSite               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getInternetSite";
   public static final String SiteTopo_Mgr_getLocalThrottlePointStatistics               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getLocalThrottlePointStatistics";
   public static final String SiteTopo_Mgr_getLocalThrottlePointStatisticsByTerritoryIds               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getLocalThrottlePointStatisticsByTerritoryIds";
   /**
    * getMediaPath1 and getMediaPath2 are separate leaves under dma.sitetopo.mgr.
    */
   public static final String SiteTopo_Mgr_getMediaPath1			    =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getMediaPath1";
   public static final String SiteTopo_Mgr_getMediaPath2		   	   	=DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getMediaPath2";
   public static final String SiteTopo_Mgr_getMediaPathDescription               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getMediaPathDescription";
   public static final String SiteTopo_Mgr_getMediaPathExclusion               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getMediaPathExclusion";
   public static final String SiteTopo_Mgr_getMediaPathExclusions               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getMediaPathExclusions";
   public static final String SiteTopo_Mgr_getNetwork               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getNetwork";
   public static final String SiteTopo_Mgr_getNetworkById               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getNetworkById";
   public static final String SiteTopo_Mgr_getNetworkByName               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getNetworkByName";
   public static final String SiteTopo_Mgr_getNetworkConflicts               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getNetworkConflicts";
   public static final String SiteTopo_Mgr_getNetworkForAddress               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getNetworkForAddress";
   public static final String SiteTopo_Mgr_getNetworks               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getNetworks";
   public static final String SiteTopo_Mgr_getSite               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getSite";
   public static final String SiteTopo_Mgr_getSiteForAddressInternetDefault               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getSiteForAddressInternetDefault";
   public static final String SiteTopo_Mgr_getSiteLink               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getSiteLink";
   public static final String SiteTopo_Mgr_getSiteLinkBetweenSites               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getSiteLinkBetweenSites";
   public static final String SiteTopo_Mgr_getSiteLinkByName               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getSiteLinkByName";
   public static final String SiteTopo_Mgr_getSiteLinks               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getSiteLinks";
   public static final String SiteTopo_Mgr_getSiteLinksForSite               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getSiteLinksForSite";
   public static final String SiteTopo_Mgr_getSiteLinksForTerritory               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getSiteLinksForTerritory";
   public static final String SiteTopo_Mgr_getSites               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getSites";
   public static final String SiteTopo_Mgr_getTerritories               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getTerritories";
   public static final String SiteTopo_Mgr_getTerritory               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getTerritory";
   public static final String SiteTopo_Mgr_getTerritoryForAddress               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getTerritoryForAddress";
   public static final String SiteTopo_Mgr_getTerritoryForAddresses               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getTerritoryForAddresses";
   public static final String SiteTopo_Mgr_getTerritoryNameForSite               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getTerritoryNameForSite";
   public static final String SiteTopo_Mgr_getThrottlePointDetails               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getThrottlePointDetails";
   public static final String SiteTopo_Mgr_getThrottlePointStatistics               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.getThrottlePointStatistics";
   public static final String SiteTopo_Mgr_increaseBandwidthUsage               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.increaseBandwidthUsage";
   public static final String SiteTopo_Mgr_increaseLocalBandwidthUsage               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.increaseLocalBandwidthUsage";
   public static final String SiteTopo_Mgr_migrateTansferredThrottlepoints               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.migrateTansferredThrottlepoints";
   public static final String SiteTopo_Mgr_preemptLowPriorityCalls               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.preemptLowPriorityCalls";
   public static final String SiteTopo_Mgr_rebuildTopologyBandwidthModel               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.rebuildTopologyBandwidthModel";
   /**
    * Resolves to "dma.sitetopo.mgr.reserveBandwidthUsage", a different leaf from
    * "mgr.reserveBwUsage" declared further up, so the two are timed independently.
    */
   public static final String SiteTopo_Mgr_reserveBandwidthUsage               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.reserveBandwidthUsage";
   public static final String SiteTopo_Mgr_reserveLocalBandwidthUsage               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.reserveLocalBandwidthUsage";
   public static final String SiteTopo_Mgr_scheduleBandwidthUsage 				   =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.scheduleBandwidthUsage";
   public static final String SiteTopo_Mgr_transferThrottlepointsBySiteId               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.transferThrottlepointsBySiteId";
   public static final String SiteTopo_Mgr_transferThrottlepointsByTerritoryId               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.transferThrottlepointsByTerritoryId";
   public static final String SiteTopo_Mgr_updateBandwidthLimitation             =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.updateBandwidthLimitation";
   public static final String SiteTopo_Mgr_updateCommObjectSiteUids               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.updateCommObjectSiteUids";
   public static final String SiteTopo_Mgr_updateLocalBandwidthLimitation               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.updateLocalBandwidthLimitation";
   public static final String SiteTopo_Mgr_updateLocalNetworkUsageDownspeededCall               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.updateLocalNetworkUsageDownspeededCall";
   public static final String SiteTopo_Mgr_updateLocalNetworkUsageRejectedCall               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.updateLocalNetworkUsageRejectedCall";
   public static final String SiteTopo_Mgr_updateLocalQosData               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.updateLocalQosData";
   public static final String SiteTopo_Mgr_updateNetworkUsageData               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.updateNetworkUsageData";
   public static final String SiteTopo_Mgr_updateQosData               =DMA_STAT_ROOT + "sitetopo" + PERIOD + "mgr.updateQosData";
   
   // statistics for the H350 interface to the LDAP server
   public static final String H350_NOTIFICATION_PROC =DMA_STAT_ROOT + "h350" + PERIOD +   "notification.process";
   /**
    * H.350 names sit under "dma.h350."; this one resolves to "dma.h350.store".
    */
   public static final String H350_STORE =DMA_STAT_ROOT + "h350" + PERIOD +   "store";
   public static final String H350_STORE_MULTI =DMA_STAT_ROOT + "h350" + PERIOD +   "storeMulti";
   public static final String H350_UPDATE =DMA_STAT_ROOT + "h350" + PERIOD +   "update";
   public static final String H350_ADD =DMA_STAT_ROOT + "h350" + PERIOD +   "add";
   public static final String H350_SEARCH_COMPLEX =DMA_STAT_ROOT + "h350" + PERIOD +   "searchComplex";
   public static final String H350_SEARCH_MULTI =DMA_STAT_ROOT + "h350" + PERIOD +   "searchMulti";
   /**
    * searchMulti, searchMulti2 and searchMulti3 are three separate leaves, so each keeps its own
    * count and timing.
    */
   public static final String H350_SEARCH_MULTI_2 =DMA_STAT_ROOT + "h350" + PERIOD +   "searchMulti2";
   public static final String H350_SEARCH_MULTI_3 =DMA_STAT_ROOT + "h350" + PERIOD +   "searchMulti3";
   public static final String H350_SEARCH_COMPLEX_IDS =DMA_STAT_ROOT + "h350" + PERIOD +   "searchComplexIds";
   public static final String H350_SEARCH_COMPLEX_ITR =DMA_STAT_ROOT + "h350" + PERIOD +   "searchComplexItr";
   
   // statistics for the durations of remote supercluster invocations, and broadcasters
   public static final String SC_INVOKE_REMOTE =DMA_STAT_ROOT + "supercluster" + PERIOD +   "invokeremote";
   /**
    * Resolves to "dma.supercluster.broadcastremote". It shares the dma.supercluster node with
    * invokeremote and with the stateofhealth.build name declared earlier.
    */
   public static final String SC_BROADCAST_REMOTE =DMA_STAT_ROOT + "supercluster" + PERIOD +   "broadcastremote";
   
   // counter simon that records the total number of registrations in this node
   public static final String CSMGR_REGISTRATION_COUNT =DMA_STAT_ROOT + "callservermanager" + PERIOD + "registrationcount";
   
   // Entire process, background thread handles this for LDAP
   public static final String AD_USER_BATCH_STORE =DMA_STAT_ROOT + "entuser" + PERIOD +   "batchstore";
   /**
    * Resolves to "dma.entuser.batchdelete".
    */
   public static final String AD_USER_BATCH_DELETE =DMA_STAT_ROOT + "entuser" + PERIOD +   "batchdelete";
   
   // These describe how long it takes to get the next buch of entries from LDAP, and how long to convert one entry
   // to an Entuser
   public static final String AD_USER_LDAP_NEXT =DMA_STAT_ROOT + "entuser" + PERIOD +   "ldap.next";
   /**
    * Resolves to "dma.entuser.ldap.convert", under the same ldap node as ldap.next and ldap.munge.
    */
   public static final String AD_USER_LDAP_CONVERT =DMA_STAT_ROOT + "entuser" + PERIOD +   "ldap.convert";
   public static final String AD_USER_LDAP_MUNGE =DMA_STAT_ROOT + "entuser" + PERIOD +   "ldap.munge";
   /**
    * The two post-processing names add one more level: "dma.entuser.ldap.postproc.full" and
    * "dma.entuser.ldap.postproc.uverify" share a postproc parent.
    */
   public static final String AD_USER_LDAP_POST_PROCESS_FULL =DMA_STAT_ROOT + "entuser" + PERIOD +   "ldap.postproc.full";
   public static final String AD_USER_LDAP_POST_PROCESS_UNIQUE_VERIFY =DMA_STAT_ROOT + "entuser" + PERIOD +   "ldap.postproc.uverify";

   // Mediarealy task related
   public static final String DMA_MRELAY_ROOT = "dma.mr.";
   
   /*** define all the subkeys in using in Media relay  */
   /*** used to differt the transport */
   private static final String MEDIA_RELAY_REGISTER="reg";  // register channel in nio
   /**
    * These short private keys are only fragments. The public names below join them under
    * DMA_MRELAY_ROOT, "dma.mr.", which is itself a child of the dma node.
    */
   private static final String MEDIA_RELAY_UNREGISTER="ureg";  // unregister channel in nio
   private static final String MEDIA_RELAY_CLOSE="clse";       // close a channel in nio
   private static final String MEDIA_RELAY_ALLOC="alc";        // alloc a port  
   private static final String MEDIA_RELAY_RELEASE="rel";      // release a port
   /**
    * "u", "t" and "tv" choose the transport branch, giving "dma.mr.u.", "dma.mr.t." and
    * "dma.mr.tv." once the base constants below add the trailing dot.
    */
   private static final String MEDIA_RELAY_UDP = "u";
   private static final String MEDIA_RELAY_TCP = "t";
   private static final String MEDIA_RELAY_TCP_SERVER = "tv";

   /**** media relay client command   */
   public static final String MEDIA_RELAY_CLIENT_COMMAND_BASE=DMA_MRELAY_ROOT+"clt.";
   
   /**** media relay server command   */
   public static final String MEDIA_RELAY_SERVER_COMMAND_BASE=DMA_MRELAY_ROOT+"srv.";

   /**** media relay socket transmit  */
   public static final String MEDIA_RELAY_TX=DMA_MRELAY_ROOT+"tx";

   /** media relay socket receive
    * 
    */
   public static final String MEDIA_RELAY_RX =DMA_MRELAY_ROOT+"rx";
   /**
    *  media relay dropped packets
    */
   public static final String MEDIA_RELAY_DRP=DMA_MRELAY_ROOT+"dr";
   
   /**
    *  media relay send send ByteBuffer packet
    */
   public static final String MEDIA_RELAY_SEND_UNCONNECTED=DMA_MRELAY_ROOT+"unctx";

   // media relay udp release stats
   public static final String MEDIA_RELAY_ALLOC_FAIL_CNT_UDP     = DMA_MRELAY_ROOT + MEDIA_RELAY_UDP+"."+MEDIA_RELAY_RELEASE;
   /**
    * Resolves to "dma.mr.t.rel". These names use the release key, so each one is the same string
    * as its NIO base plus "rel", and therefore the same simon.
    */
   public static final String MEDIA_RELAY_ALLOC_FAIL_CNT_TCP     = DMA_MRELAY_ROOT + MEDIA_RELAY_TCP+"."+MEDIA_RELAY_RELEASE;
   /**
    * Resolves to "dma.mr.tv.rel".
    */
   public static final String MEDIA_RELAY_ALLOC_FAIL_CNT_TSRV    = DMA_MRELAY_ROOT + MEDIA_RELAY_TCP_SERVER+"."+MEDIA_RELAY_RELEASE;
   
   /**
    *  media relay nio udp protocol base
    */
   public static final String MEDIA_RELAY_NIO_UDP_BASE=DMA_MRELAY_ROOT+MEDIA_RELAY_UDP+".";
   
   /**
    * The trailing dot lets a key appended to this base become a child node, for example
    * "dma.mr.t.alc".
    */
   public static final String MEDIA_RELAY_NIO_TCP_BASE=DMA_MRELAY_ROOT+MEDIA_RELAY_TCP+".";
   
   /**
    * Resolves to "dma.mr.tv.", the base for the "tv" branch.
    */
   public static final String MEDIA_RELAY_NIO_TCP_SERVE_BASE=DMA_MRELAY_ROOT+MEDIA_RELAY_TCP_SERVER+".";
   
   /**
    *  generic close channel for media relay NIO
    */
   public static final String MEDIA_RELAY_CLOSE_CHAN_NIO=DMA_MRELAY_ROOT + MEDIA_RELAY_CLOSE; 
  
   /**
    * Resolves to "dma.mr.getPrts", a direct child of dma.mr.
    */
   public static final String MEDIA_RELAY_GET_ALLOC_PORTS = DMA_MRELAY_ROOT+"getPrts";

   public static final String MEDIA_RELAY_GET_ALLOC_RELAYS = DMA_MRELAY_ROOT+"getRlys";
   public static final String MEDIA_RELAY_IDLE_PROCESS = DMA_MRELAY_ROOT+"idleProc";
   /**
    * Register and unregister are siblings directly under dma.mr: "dma.mr.ureg" here and
    * "dma.mr.reg" on the next line, not split by transport.
    */
   public static final String MEDIA_RELAY_UNREG_CHAN_NIO = DMA_MRELAY_ROOT + MEDIA_RELAY_UNREGISTER; 
   public static final String MEDIA_RELAY_REG_CHAN_NIO = DMA_MRELAY_ROOT + MEDIA_RELAY_REGISTER; 
   /**
    * Resolves to "dma.mr.sw".
    */
   public static final String MEDIA_RELAY_PORT_SWAP_NIO_TOTAL = DMA_MRELAY_ROOT+"sw";

   /*** used to differ the alloc for the arm relay */
   public static final String MEDIA_RELAY_ALLOC_PORT_NIO_UDP_BASE=MEDIA_RELAY_NIO_UDP_BASE+MEDIA_RELAY_ALLOC+".";
   
   /**
    * Resolves to "dma.mr.u.alc", while the base just above is "dma.mr.u.alc." with a trailing dot.
    * Any name built from that base therefore becomes a child of this simon.
    */
   public static final String MEDIA_RELAY_ALLOC_PORT_NIO_UDP=MEDIA_RELAY_NIO_UDP_BASE+MEDIA_RELAY_ALLOC;
   /**
    * Resolves to "dma.mr.t.alc".
    */
   public static final String MEDIA_RELAY_ALLOC_PORT_NIO_TCP=MEDIA_RELAY_NIO_TCP_BASE+MEDIA_RELAY_ALLOC;
   /**
    * Resolves to "dma.mr.tv.alc".
    */
   public static final String MEDIA_RELAY_ALLOC_PORT_NIO_TSRV=MEDIA_RELAY_NIO_TCP_SERVE_BASE+MEDIA_RELAY_ALLOC;


   //simon print format
   public static final  String STAT_COL_HEADER=
   "Name,Count,ActiveCount,MaxActiveCount,MaxActiveTime(epoch),MeanDuration(ns),MinDuration(ns)," + 
   "MaxDuration(ns),MinTime(epoch),MaxTime(epoch),StdDeviation,Variance(unbiased est),Variance";
   
   /**
    * Thirteen conversions, one per header column. %f prints six decimal places, so -1.0 becomes
    * -1.000000, and every entry ends with its own newline so getStats can append entries back to
    * back.
    */
   public static final  String STAT_ENTRY_FORMAT =
   "%s,%d,%d,%d,%d,%f,%d,%d,%d,%d,%f,%f,%f\n"; 
}
