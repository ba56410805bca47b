/*
 * Logs in with a GCID: the constructor captures the platform UUID, the setters supply the GCID and
 * member type, and onPreExec adds them with a second UUID and an optional map holding the device
 * model and an empty name. On error code zero, onPostExec copies npSN and npToken into the
 * session, clears its UM key and sets its type to 9999 before passing the result to the
 * superclass.
 */
package kr.co.callalin.toy.api.request;

import android.util.Log;

import java.util.HashMap;

import kr.co.callalin.toy.api.request.tools.NXToyRequestTools;
import kr.co.callalin.toy.api.result.NXToyLoginWithGCIDResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

public class NXToyLoginWithGCIDRequest extends NXToyRequest {
	
	private String gcid = null;
	private String uuid = null;
	/**
	 * Sent as memType as is, so -1 goes out when setLoginType is never called.
	 */
	private int loginType = -1;
	
	public static final String kGCID = "gcid"; 
	public static final String kUUID = "uuid"; 
	public static final String kUUID2 = "uuid2"; 
	public static final String kOptional = "optional"; 
	public static final String kDevice = "device"; 
	public static final String kDeviceName = "name"; 
	public static final String kMemType = "memType"; 

	
	public NXToyLoginWithGCIDRequest(NXToySession toySession,
			NXToyRequestType requestType, NXToyRequestTools tools) {
		super(toySession, requestType, tools);
		this.uuid = tools.getPlatformInfo().getUuid();
	}

	public void setGcid(String gcid) {
		this.gcid = gcid;
	}
	
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	
	@Override
	public boolean onPreExec() {
		
		// Unlike the other GCID requests, gcid is passed to addParam even when null.
		addParam(kGCID, gcid);
		addParam(kUUID, uuid);
		addParam(kUUID2 , tools.getPlatformInfo().getUuid2());
		
		addParam(kMemType, loginType);
		
		HashMap<String, String> optional = new HashMap<String, String>();
		optional.put(kDevice, tools.getPlatformInfo().getModel());
		optional.put(kDeviceName, "");
		addParam(kOptional, optional);
		
		
		return true;
	}
	
	@Override
	protected Class getResultClass() {
		return NXToyLoginWithGCIDResult.class;
	}

	@Override
	protected void onPostExec(NXToyResult result) {
		if (result.errorCode == 0) {
			Log.d("log", "loginWithGcidRequest result:" + result.toString());
			NXToyLoginWithGCIDResult toyGCIDResult = (NXToyLoginWithGCIDResult) result;
			NXToyLoginWithGCIDResult.ResultSet resultSet = toyGCIDResult.result;
			
			toySession.setNpsn(resultSet.npSN);
			toySession.setNPToken(resultSet.npToken);
			toySession.setUMKey("");
			toySession.setType(9999);
		}
		
		super.onPostExec(result);
	}
}
