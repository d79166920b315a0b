// Stand-in for the Mob SMS SDK (cn.smssdk) EventHandler: not the real library.
// SMSSDK calls afterEvent on its background thread.
package cn.smssdk;

public abstract class EventHandler {

	/**
	 * @param event SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
	 * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
	 * @param data on RESULT_ERROR a Throwable; on success of a get a Boolean (false: not smart-verified),
	 *            of a submit a HashMap with "country" and "phone"
	 */
	public abstract void afterEvent(int event, int result, Object data);
}
