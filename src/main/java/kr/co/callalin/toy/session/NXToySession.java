package kr.co.callalin.toy.session;

/**
 * The signed-in session: its NPSN, token, account id and login type.
 */
public class NXToySession {
	private long npsn;
	private String nptoken;
	private String accountId;
	private int type;

	public NXToySession(long npsn, String nptoken, String accountId, int type) {
		this.npsn = npsn;
		this.nptoken = nptoken;
		this.accountId = accountId;
		this.type = type;
	}

	public long getNpsn() {
		return npsn;
	}

	public String getNptoken() {
		return nptoken;
	}

	public String getAccountId() {
		return accountId;
	}

	public int getType() {
		return type;
	}
}
