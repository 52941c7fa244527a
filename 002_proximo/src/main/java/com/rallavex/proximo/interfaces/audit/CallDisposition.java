/*
 * Enumerates the recorded outcomes of a call or a call-feature request. Each outcome carries a
 * fixed human-readable description, set in its constructor and read through getDescription. The
 * constants fall into rejection and termination reasons, loop and registration checks, and results
 * of call-forwarding and hunt-group operations. Descriptions are not unique, so the constant name,
 * not its text, identifies an outcome.
 */
package com.rallavex.proximo.interfaces.audit;

public enum CallDisposition {
  /**
   * SUCCESS is the plain call outcome; the feature operations further down have their own success
   * constants.
   */
  SUCCESS("Call completed successfully."),

  /**
   * Reasons the server ended a call or refused it before it connected; most of these texts begin
   * with "Rejected:".
   */
  CALLSERVER_SHUTDOWN("Terminated: Call server shutdown."),
  REJECT_BY_JUNIPER_CAC("Rejected: call denied by Juniper CAC."),
  PROXY_NOT_FOUND("Rejected: Failed to find peer interface for bandwidth reservation"),
  /**
   * EVICTED and OUT_OF_SERVICE carry identical text, so a stored description cannot tell them
   * apart.
   */
  EVICTED("Rejected: Node is out of service."),
  OUT_OF_SERVICE("Rejected: Node is out of service."),
  BUSY_OUT("Rejected: Node is busied out."),
  BLOCK("Rejected: Address blocked by administrator."),
  CAN_NOT_RESOLVE("Rejected: The dial string could not be resolved to an address."),
  INTERNAL_ERROR("Rejected: The call server had an internal error."),
  INSUFFICIENT_BANDWIDTH("Rejected: Insufficient network bandwidth available."),
  NO_MEDIA_PATH("Rejected: No network path between endpoints."),
  BUSY_OUT_OR_OUT_OF_SERVICE("Rejected: Node is busied out or out of service."),
  NULL_ENDPOINT_IDENTIFIER("Rejected: the endpoint identifier is null."),
  ENDPOINT_NOT_REGISTERED("Rejected: Endpoint not registered."),
  ENDPOINT_NOT_AVAILABLE("Rejected: Endpoint not available."),
  EXCEPTION("Unexpected error."),
  UNKNOW_CALL_TYPE("GatekeeperCallPolicyImpl: Unknown new call request type."),
  NO_DESTINATION_SIGNALING_ADDRESS("Rejected: Failed to get destination signaling address from ARQ."),
  NO_SOURCE_SIGNALING_ADDRESS("Rejected: Failed to get source signaling address from ARQ."),
  DESTINATION_UNREACHABLE("Rejected: Destination cannot be reached."),
  REJECT_BY_DESTINATION("Rejected: Call is rejected by destination."),
  DESTINATION_IS_BUSY("Destination is busy."),

  /**
   * Rejections from security checks, loop detection, and the registration, availability or
   * quarantine state of either party.
   */
  SECURITY_DENIAL("Rejected: Security denial."),
  HUNT_GROUP_LOOP_DETECTED("Rejected: Hunt group loop is detected."),
  CALL_FORWARDING_LOOP_DETECTED("Rejected: Call forwarding loop is detected."),
  REGULAR_LOOP_DETECTED("Rejected: regular loop (Caller and Callee are the same) is detected."),
  CALLER_NOT_REGISTERED("Callee's endpoint not registered."),
  CALLEE_NOT_REGISTERED("Caller's endpoint not registered."),
  ENDPOINTS_NOT_REGISTERED("Endpoints not registered."),
  CALLER_UNAVAILABLE("Rejected: caller is not available"),
  CALLEE_UNAVAILABLE("Rejected: callee is not available"),
  CALLER_QUARANTINED("Rejected: caller is quarantined"),
  CALLEE_QUARANTINED("Rejected: called is quarantined"),

  /**
   * Results of enabling or disabling call forwarding and of joining or leaving a hunt group,
   * followed by hunt-group routing failures and termination by the administrator.
   */
  ACTIVE_CALL_FORWARDING_SUCCESS("Call forwarding activated successfully."),
  ACTIVE_CALL_FORWARDING_FAILED("Failed to activate call forwarding."),
  DEACTIVE_CALL_FORWARDING_SUCCESS("Call forwarding deactivated successfully."),
  DEACTIVE_CALL_FORWARDING_FAILED("Failed to deactivate call forwarding."),
  JOIN_HUNTGROUP_SUCCESS("Successfully joined hunt group."),
  JOIN_HUNTGROUP_FAILED("Fail to join hunt group."),
  LEAVE_HUNTGROUP_SUCCESS("Successfully left hunt group."),
  LEAVE_HUNTGROUP_FAILED("Failed to leave hunt group."),
  LEAVE_HUNTGROUP_FAILED_NOT_A_MEMBER("Failed to leave hunt group. This endpoint is not a member of the hunt group."),
  HUNTGROUP_ALL_MEMBER_BUSY("Rejected: all hunt group members are busy."),
  HUNTGROUP_NO_MEMBER_EXIST("Rejected: hunt group no member exists."),
  ADMIN_TERMINATED("Call was terminated by the administrator.")
      ;

  /**
   * Assigned only in the constructor and never changed afterwards, since no setter exists.
   */
  private String description;
  private CallDisposition(String desc){
    this.description = desc;
  }
  /**
   * Returns the text given at declaration; for example, BUSY_OUT gives "Rejected: Node is busied
   * out."
   */
  public String getDescription() { return description; }

}
