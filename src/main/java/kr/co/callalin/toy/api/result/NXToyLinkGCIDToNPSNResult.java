/*
 * Result type whose result field is created as an empty ResultSet by every constructor, so it is
 * non-null even when built from just an error code and message.
 */
package kr.co.callalin.toy.api.result;

import kr.co.callalin.mdev.reflect.NXClassInfo;

public class NXToyLinkGCIDToNPSNResult extends NXToyResult{

	public class ResultSet extends NXClassInfo {
		public long npSN;
		public String gcid;
		
		 ResultSet()
		{
			
		}
	}
	
	public ResultSet result  = new NXToyLinkGCIDToNPSNResult.ResultSet();
	
	
	public NXToyLinkGCIDToNPSNResult()
	{
		super();
	}
	
	public NXToyLinkGCIDToNPSNResult(int errorCode, String errorMessage)
	{
		super(errorCode, errorMessage);
	}

	public NXToyLinkGCIDToNPSNResult(int errorCode, String errorMessage, String jsonString)
	{
		super(errorCode, errorMessage, jsonString);
	}
}
