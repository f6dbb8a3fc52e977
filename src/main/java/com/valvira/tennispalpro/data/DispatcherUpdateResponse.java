package com.valvira.tennispalpro.data;

/**
 * Body the servers send when the app must update (status -900) or the service is down (status
 * -999). The text to show is in "Response" (or "Result"), read through getMessage().
 */
public class DispatcherUpdateResponse extends BaseResponse {
}
