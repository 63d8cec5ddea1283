/*
 * Sends GET or POST requests through OkHttpUtils and delivers parsed results to an HttpBack,
 * keeping every setting in static fields. init must run before send, because send and the callback
 * read urlMap, mapIgnore, beanClass and the timeouts. setPath must run before any cache read or
 * write. Each request gets a MyStringCallback whose key is an MD5 of the URL plus its non-ignored
 * parameters. Successful responses are stored under that key and replayed when the device is
 * offline or a request fails. The shared lists and the progress map track the pending requests so
 * that progress can be averaged and the end of a batch reported.
 */
package com.lidroid.mutils.utils;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.network.MutilsBaseBean;
import com.lidroid.mutils.network.NetMethod;
import com.lidroid.mutils.network.ReqParams;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.mzhy.http.okhttp.builder.GetBuilder;
import com.mzhy.http.okhttp.builder.PostFormBuilder;
import com.mzhy.http.okhttp.callback.StringCallback;
import com.mzhy.http.okhttp.request.RequestCall;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.Call;

@Keep
public class MokUtils {
@Keep private static long readTimeOut;
@Keep private static long writeTimeOut;
@Keep private static long connTimeOut;
@Keep private static String path;
@Keep private static Class<?>beanClass;
/**
 * Last progress of each URL as a whole percent, from 0 to 100; it is emptied when a batch ends.
 */
@Keep private static Map<String, Integer>urlProgre=new HashMap<String, Integer>();
/**
 * URLs still waiting for a reply; a URL is removed on response or error, and once the list is
 * empty the batch is over.
 */
@Keep private static List<String>listHttp=new ArrayList<String>();
/**
 * Every URL of the current batch, used as the divisor for averaged progress; it is cleared only
 * when the batch ends, not per request.
 */
@Keep private static List<String>listHttp2=new ArrayList<String>();
/**
 * Highest averaged progress reported so far, so the value passed to onProgre only goes up within a
 * batch.
 */
@Keep private static int progreNum;
@Keep private static NetMethod netMethod;
/**
 * Only the keys are checked: URLs present here are neither tracked nor given progress updates.
 */
@Keep private static Map<String, Boolean>urlMap;
/**
 * Parameter names present here are left out of the cache key.
 */
@Keep private static Map<String, Boolean>mapIgnore;

/**
 * 初始化网络请求
 * @param 数据解析类名
 * @param 网络请求方式
 * @param 忽略的字段 (MD5)
 * @param 不添加进度条的请求
 * @param 读取超时
 * @param 写入超时
 * @param 链接超时
 */
@SuppressWarnings("unused")
@Keep private static void init(Object cls,Object mtod,Object ke,Object urs, long rtim, long wtim, long ctim)
{
	// Each argument is cast directly, so an argument of the wrong type throws ClassCastException
	// here.
	beanClass=(Class<?>) cls;
	netMethod=(NetMethod) mtod;
	mapIgnore=(Map<String, Boolean>) ke;
	urlMap=(Map<String, Boolean>) urs;
	readTimeOut=rtim;
	writeTimeOut=wtim;
	connTimeOut=ctim;
}

/**
 * 初始化网络缓存路径
 * @param 路径
 */
@SuppressWarnings("unused")
@Keep private static void setPath(String pth)
{
	// The path is joined to the key with plain concatenation, so it needs its own trailing
	// separator.
	path=pth;
}

/**
 * 发送网络请求
 * @param 链接
 * @param 请求参数
 * @param 请求方式
 * @param 请求回调
 */
@SuppressWarnings("unused")
@Keep private static void sendUrl(String url,Object pare,Object med,Object htp)
{
	send(url, (ReqParams)pare, (NetMethod)med, (HttpBack<?>) htp);
}

/**
 * 发送网络请求
 * @param 链接
 * @param 请求参数
 * @param 请求方式
 * @param 请求回调
 */
@Keep private static <T>void send(String url,ReqParams reqp,NetMethod met,HttpBack<T> htp)
{
	//判断网络链接
	if(!Utils.getUtils().isNetworkConnected())//手机无网络链接
	{
		// When offline, failure is reported first and then any cached copy is delivered as if it
		// came from the network.
		htp.onFailure(HttpEnum.NETWORK, "", "请检查网络连接是否正常", "");
		//读取缓存数据
		MyStringCallback<T>msc=new MyStringCallback<T>(url, reqp, htp);
		// A cached entry that does not start with '{' has its first character dropped before it is
		// parsed.
		String res=read(msc.getKey());
		if(!TextUtils.isEmpty(res))
		msc.onResponse(res.charAt(0)=='{'?res:res.substring(1),200);
		else
		htp.onHttpOver();
		
		return;
	}
	// A URL sent twice is added twice, and each reply removes only one occurrence.
	if(!urlMap.containsKey(url))
	{
		listHttp.add(url);
		listHttp2.add(url);
	}
	switch (met)//判断请求方式
	{
	case GET://使用GET方式
		get(url, reqp, htp);
		break;
	case POST://使用POST方式
		post(url, reqp, htp);
		break;
	}
}

/**
 * 使用Post方式访问网络
 * @param url
 * @param reqp
 * @param htp
 */
@Keep private static <T>void post(String url,ReqParams reqp,HttpBack<T> htp)
{
	PostFormBuilder pfb=OkHttpUtils.post();
	pfb.url(url);
	pfb.params(reqp.getParam());
	pfb.headers(reqp.getHead());
	//文件上传
	for (Entry<String,File>entr:reqp.getFile().entrySet()) {
		pfb.addFile(entr.getKey(), entr.getValue().getName(), entr.getValue());
	}
	//文件组上传
	for (Entry<String,List<File>>entr:reqp.getMapList().entrySet()) {
		for (File file :entr.getValue()) {
			pfb.addFile(entr.getKey(), file.getName(), file);
		}
    }
	RequestCall call=pfb.build();
	call.readTimeOut(readTimeOut);
	call.writeTimeOut(writeTimeOut);
	call.connTimeOut(connTimeOut);
	call.execute(new MyStringCallback<T>(url, reqp, htp));
}

/**
 * 使用Get方式访问网络
 * @param url
 * @param reqp
 * @param htp
 */
@Keep private static <T>void get(String url,ReqParams reqp,HttpBack<T> htp)
{
	GetBuilder gp=OkHttpUtils.get();
	gp.url(url);
	gp.params(reqp.getParam());
	gp.headers(reqp.getHead());
	RequestCall call=gp.build();
	call.readTimeOut(readTimeOut);
	call.writeTimeOut(writeTimeOut);
	call.connTimeOut(connTimeOut);
	call.execute(new MyStringCallback<T>(url, reqp, htp));
}

/**
 * 自定义回调
 *
 */
@Keep private static class MyStringCallback<T> extends StringCallback
{
	@Keep private HttpBack<T>httpBack;
	@Keep private String url,key;
	@Keep public String getKey() {return key;}
	@Keep private String value="";
	/**
	 * Builds value, the full query string used only for logging; for example, params id=1 and t=5
	 * give "?id=1&t=5". It also builds key, the MD5 of the URL plus the parameters not in
	 * mapIgnore, so requests that differ only in ignored parameters share a cache file.
	 */
	@Keep public MyStringCallback(String url,ReqParams reqParams,HttpBack<T> httpBac)
	{
		this.url=url;
		this.httpBack=httpBac;
		for (Entry<String, String> e:reqParams.getParam().entrySet()) {
			value+="&"+e.getKey()+"="+e.getValue();		
			if(mapIgnore.get(e.getKey())==null)
				key+="&"+e.getKey()+"="+e.getValue();
		}
		if(!TextUtils.isEmpty(value))
			value="?"+value.substring(1);
		if(!TextUtils.isEmpty(key))
			key="?"+key.substring(1);
		key=string2MD5(url+key);
	}

	@Override
	public void inProgress(float progress, long totalh, int idh) {
		super.inProgress(progress, totalh, idh);
		if(urlMap.containsKey(url))//判断不添加进度条的链接
        	return;
        // Progress arrives as a fraction; for example, 0.456 is stored as 45 after truncation.
        urlProgre.put(url, (int) (progress*100));
        if(listHttp2.size()!=0)
        {
        	// URLs with no progress yet count as 0: two batch URLs at 80 and 0 average to 40.
        	int i=0;
        	for (String url:listHttp2) {
        		if(urlProgre.get(url)!=null)
					i+=urlProgre.get(url);
			}
        	i/=listHttp2.size();
    		// A drop from 40 to 30 is skipped, and 100 is never sent from here.
    		if(progreNum<i&&i<100)
    		{
    			progreNum=i;
    			httpBack.onProgre(progreNum);
    		}
        }
        else
        {
        	httpBack.onProgre(99);
        }
	}
	
	@Override
	public void onError(Call call, Exception e, int id) 
	{
		// The URL is removed before any callback, so onHttpOver(listHttp) sees only the requests
		// still running.
		listHttp.remove(url);
		Log.e("HTTP", "\nurl="+url+value);
		httpBack.onFailure(HttpEnum.ERROR, "", "联网失败", "");
		//读取缓存数据
		String res=read(key);
		e.printStackTrace();
		if(!TextUtils.isEmpty(res))
		{
			// The cached reply goes through onResponse, which does the end-of-batch bookkeeping
			// itself, so returning here keeps it from running twice.
			onResponse(res.charAt(0)=='{'?res:res.substring(1),200);
			return;
		}
		httpBack.onHttpOver(listHttp);
		// The last pending request has finished, so all batch progress state is reset for the next
		// batch.
		if(listHttp.size()==0)
		{
			httpBack.onHttpOver();
			listHttp2.clear();
			urlProgre.clear();
			progreNum=0;
		}
	}

	@Override
	public void onResponse(String response, int id) 
	{
		listHttp.remove(url);
		String Get="\nurl="+url+value+"\n"+response;
		Log.e("HTTP", Get);
		if(TextUtils.isEmpty(response))//无任何返回数据
		{
			httpBack.onFailure(HttpEnum.NULL,"","接口未返回数据",response);
		}
		else
		{
			try {
				// Callbacks typed as String receive the raw text before parsing is attempted.
				if(httpBack.newInst() instanceof String)
					httpBack.onString(response);
				
				// Invalid JSON, or a beanClass that is not a MutilsBaseBean, ends up in the catch
				// below as an ANALYSIS failure.
				MutilsBaseBean mbb=(MutilsBaseBean) JSONObject.parseObject(response,beanClass);
				if(mbb.isStatus())//数据正常
				{
					// Only replies whose status is true are cached. A replayed cached reply is
					// written back as well.
					write(key, response);
					if(httpBack.newInst() instanceof MutilsBaseBean)
						httpBack.onSuccess((T) mbb);
					else if(httpBack.newInst() instanceof String)
						httpBack.onSuccess((T) response);
					else if(!TextUtils.isEmpty(mbb.getData()))
					{
						// Data starting with '{' is parsed as one object; anything else is parsed
						// as an array of getTClass.
						if(mbb.getData().charAt(0)=='{')
							httpBack.onSuccess(JSONObject.parseObject(mbb.getData(), httpBack.getTClass()));
						else
							httpBack.onSuccess(JSONObject.parseArray(mbb.getData(), httpBack.getTClass()));
					}
					else
						httpBack.onSuccess((T) null);
				}
				else
				{
					httpBack.onFailure(HttpEnum.MESSG, mbb.getCode(),mbb.getMsg(),response);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The logged URL, query string and response are saved under a timestamped name for
				// later inspection.
				Utils.getUtils().saveSD("JSON"+System.currentTimeMillis(), Get);
				Utils.getUtils().saveException(e);
				httpBack.onFailure(HttpEnum.ANALYSIS, "", "数据解析失败", response);
			}
		}
		
		httpBack.onHttpOver(listHttp);
		if(listHttp.size()==0)
		{
			httpBack.onHttpOver();
			listHttp2.clear();
			urlProgre.clear();
			progreNum=0;
		}
	}
}

@Keep private static void write(String key,String content)
{
	try 
	{
		// The content is stored as GBK and overwrites any earlier file, because the false flag
		// turns appending off. An IOException is dropped, so that reply simply stays uncached.
		byte[] bf=content.getBytes("GBK");
		FileOutputStream foutput=new FileOutputStream(path+key,false);
		DataOutputStream doutput=new DataOutputStream(foutput);
		doutput.write(bf);
		doutput.close();
	} catch (IOException e) {
	}
}

@Keep private static String read(String key)
{
	try {
		// A missing file or any other error returns null, which callers treat as "no cache"
		// through TextUtils.isEmpty.
		FileInputStream fis =new FileInputStream(path+key); 
		DataInputStream dis = new DataInputStream(fis);
		byte[] buffer=new byte[dis.available()];
		dis.read(buffer);
		dis.close();
		return new String(buffer, "GBK");
	} catch (Exception e) {
	}
	return null;
}

@Keep private static String string2MD5(String inStr)
{
	MessageDigest md5=null;
	try
	{
		md5=MessageDigest.getInstance("MD5");
	}
	catch(Exception e)
	{
		System.out.println(e.toString());
		e.printStackTrace();
		// Without an MD5 provider, the key becomes an empty string.
		return "";
	}
	char[] charArray=inStr.toCharArray();
	byte[] byteArray=new byte[charArray.length];
	for(int i=0;i<charArray.length;i++)
	{
		// Only the low 8 bits of each char are hashed.
		byteArray[i]=(byte)charArray[i];
	}
	byte[] md5Bytes=md5.digest(byteArray);
	StringBuffer hexValue=new StringBuffer();
	for(int i=0;i<md5Bytes.length;i++)
	{
		// The byte is masked to 0 to 255, and values under 16 get a leading zero, so the digest is
		// always 32 hex characters; for example, byte 0x0a becomes "0a".
		int val=((int)md5Bytes[i])&0xff;
		if(val<16)
		{
			hexValue.append("0");
		}
		hexValue.append(Integer.toHexString(val));
	}
	return hexValue.toString();
}
}
