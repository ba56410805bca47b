/*
 * Request whose only parameter is an optional GCID under the "gcid" key, with its response read as
 * NXToyIsNewGCIDResult.
 */
package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.request.tools.NXToyRequestTools;
import kr.co.callalin.toy.api.result.NXToyIsNewGCIDResult;
import kr.co.callalin.toy.session.NXToySession;

public class NXToyIsNewGCIDRequest extends NXToyRequest {
	private String gcid;
	private String kGCID = "gcid";
	
	public NXToyIsNewGCIDRequest(NXToySession toySession,
			NXToyRequestType requestType, NXToyRequestTools tools) {
		super(toySession, requestType, tools);
	}

	@Override
	public boolean onPreExec() {
		// If setGcid was never called or was given null, the parameter is left out rather than
		// sent empty.
		if(gcid != null){
			addParam(kGCID, gcid);
		}
		return true;
	}
	
	@Override
	protected Class getResultClass() {
		return NXToyIsNewGCIDResult.class;
	}

	public void setGcid(String gcid) {
		this.gcid = gcid;
	}
}
