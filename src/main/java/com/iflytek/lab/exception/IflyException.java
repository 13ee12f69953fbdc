/*
 * Carries a string error code and a message for display, plus, optionally, the exception that
 * caused it. The static getException factory turns a caught exception into one of the code
 * constants by checking its type. It reads the matching text from the application's string
 * resources and attaches the original exception. toString renders the whole object as JSON through
 * Gson.
 */
package com.iflytek.lab.exception;

import com.google.gson.Gson;
import com.iflytek.lab.IflyApplication;
import com.iflytek.lab.R;

import java.io.FileNotFoundException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class IflyException {
	private String code;
    private String message;
    
    /**
     * Only the getException factory fills this; the two-argument constructor leaves it null until
     * setException is called.
     */
    private Exception exception;
    
    
    public Exception getException(){
    	return exception;
    }
    
    public void setException(Exception exception){
    	this.exception = exception;
    }
    
    public IflyException(String code,String message){
    	this.code=code;
    	this.message=message;
    }
    
    public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}



	
    
    /**
     * Codes are strings, so callers must compare the exact text, e.g. "0000", not "0" or the
     * number 0.
     */
    public static final String SUCCESS = "0000"; //正常返回码
    public static final String FILE_BOOK_STORE_NOT_FOUND = "-7777";
    
    public static final String TIME_OUT = "-1000";
    public static final String SOCKET_EXCEPTION = "-1001";
    public static final String FILE_NOR_FOUND = "9999"; //文件不存在
    
    public static final String NO_AUDIO = "2004"; //暂时无音频提供
    
    public static final String BALANCE_INSUFFICIENT = "8001"; //余额不足
    public static final String HAS_ORDER = "8002"; //已经订购章节
    
    
    
    public static final String RESPONSE_STRUCTURE_ERR= "-2000";//返回数据结构不对
    
    
    public static final String BOOK_DELETE_ERROR= "-3001";
    public static final String CHAPTER_EMPTY= "-3000";  //章节为空
    public static final String OFFLINE_LRC_ERROR= "-4000";
    
    public static final String ERROR_CANCEL= "-9993";  
    public static final String ERROR_CATALOG_IS_EMPTY= "-9994";  
    public static final String ERROR_CANNOT_FIND_TARGET_SITE= "-9995"; 
    public static final String ERROR_SOURCE_SITE_EMPTY= "-9996"; 
    public static final String ERROR_PARSE_THIRD_HTML= "-9997";//解析第三方网页错误
    public static final String HTTP_ERROR= "-9998";
    
    public static final String UNKNOWN= "-9999"; //未知原因
    
    
    
    /**
     * Every branch reads a string resource, so IflyApplication.getApp() must already be available.
     * Anything not matched, including null (instanceof is false), becomes UNKNOWN; e.g. a
     * SocketTimeoutException yields code "-1000" with the timeout text.
     */
    public static IflyException getException(Exception e){
    	IflyException exception;
    	if(e instanceof SocketTimeoutException){
    		exception = new IflyException(TIME_OUT,IflyApplication.getApp().getString(R.string.timeout));
    	}else if(e instanceof SocketException){
    		exception = new IflyException(SOCKET_EXCEPTION,IflyApplication.getApp().getString(R.string.socket_exception));
    	}else if(e instanceof FileNotFoundException){
    		exception = new IflyException(FILE_NOR_FOUND,IflyApplication.getApp().getString(R.string.file_not_exit_on_server));
    	}else{
    		exception = new IflyException(UNKNOWN,IflyApplication.getApp().getString(R.string.err_unknown));
    	}
    	// Keeps the original exception so callers can still reach its type and stack trace.
    	exception.setException(e);
    	return exception;
    }

    @Override
    public String toString() {
        // Gson skips null fields by default, so output looks like
        // IflyException{"code":"-1000","message":"..."} plus the exception when it is set.
        return "IflyException" + new Gson().toJson(this);
    }
}
