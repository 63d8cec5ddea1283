/*
 * Screen for sending an online message. The user types text, a counter tracks its length against
 * 200, and tapping submit posts the text with the current user's id. The network call is made only
 * from the click handler, and the other lifecycle hooks are left empty. On success the screen
 * closes; on failure it stays open.
 */
package com.elsanix.renaiedu.ui.olmessage;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.views.TextNumberView;

import java.util.HashMap;
import java.util.Map;

/** 
 * 在线留言
 *
 */
@ContentView(R.layout.ui_ol_message)
public class OlMessageUI extends BaseUI implements View.OnClickListener {
	@ViewInject(R.id.et_advice)
	EditText et_advice;									//留言文本框
	@ViewInject(R.id.tnv_message)
	TextNumberView tnv;									//文本数字框
	@ViewInject(R.id.tv_advice_submit)
	TextView tv_advice_submit;							//提交文本按钮
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void prepareData() {
		
	}

	@Override
	protected void setControlBasis() {
		setTitle("在线留言");
		tv_advice_submit.setOnClickListener(this);
		// This is the counter's limit; the watcher below only updates the shown count and does not
		// trim input.
		tnv.setMax(200);
		et_advice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on each edit, so typing "abc" sets the count to 3, and deleting back to
				// empty sets it to 0.
				tnv.setCurrentCount(s.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	@Override
	protected void netWork() {
		
	}
	
	@Override
	public void onLoadOver() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_advice_submit:
			final String content = et_advice.getText().toString();
			// isEmpty only catches null or zero length, so a message made only of spaces is still
			// sent.
			if(TextUtils.isEmpty(content)){
				makeText("请输入留言内容");
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("content", content);
			// The user id is taken from UserManager's getC().
			params.put("userId",UserManager.getInstance().getC());
			
			// The anonymous subclass supplies the request address as a string resource through
			// executeUrl, and load sends params there.
			new BaseLoadP<NetBaseBean>(new BaseNetLoadListener<NetBaseBean>() {

				@Override
				public void onLoadSuccess(NetBaseBean bean) {
					makeText("提交成功");
					finish();
				}

				@Override
				public void onLoadErrorMsg(String error) {
					// The screen stays open, so the typed text remains for another try.
					makeText(error);
				}
			}) {
				
				@Override
				protected int executeUrl() {
					return R.string.net_advice;
				}
			}.load(params);
			break;
		default:
			break;
		}
	}
}
