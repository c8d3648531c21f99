/*
 * Four transaction kinds: SALE, COP, VOID and PRE_AUTH.
 */
package briritec.asynctask;

public enum EnumTransactionList {
	SALE, COP, VOID, PRE_AUTH
}
