/*
 * Three void outcomes: SUCCESS, FAILED and BLUETOOTH_FAILED.
 */
package briritec.asynctask;

public enum EnumVoidResponse {
	SUCCESS, FAILED, BLUETOOTH_FAILED
}
