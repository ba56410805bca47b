/*
 * Request that sends an optional GCID and reads its response as NXToyLinkGCIDToNPSNResult, whose
 * result set holds an npSN and a gcid.
 */
package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.request.tools.NXToyRequestTools;
import kr.co.callalin.toy.api.result.NXToyLinkGCIDToNPSNResult;
import kr.co.callalin.toy.session.NXToySession;

public class NXToyLinkGCIDToNPSNRequest extends NXToyRequest {
	private String gcid;
	private String kGCID = "gcid";
			
	
	public NXToyLinkGCIDToNPSNRequest(NXToySession toySession,
			NXToyRequestType requestType, NXToyRequestTools tools) {
		super(toySession, requestType, tools);
	}

	@Override
	public boolean onPreExec() {
		// A null gcid skips the parameter, so setGcid must run before execution for it to be sent.
		if(gcid != null){
			addParam(kGCID, gcid);
		}
		return true;
	}
		
	@Override
	protected Class getResultClass() {
		return NXToyLinkGCIDToNPSNResult.class;
	}

	public void setGcid(String gcid) {
		this.gcid = gcid;
	}

}
