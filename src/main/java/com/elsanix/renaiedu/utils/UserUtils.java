/*
 * Static helpers for account forms, screen units, asset text, reading text and sex labels. The
 * validators check phone numbers, passwords, nicknames, codes and emails, and all expect non-null
 * input. getBoldTextList scans a page of reading text for each vocabulary word through
 * getWordIndexOf and marks the first match bold. When descriptions are enabled, it also adds a
 * MyClickableSpan, which posts the word on the default EventBus when tapped.
 */
package com.elsanix.renaiedu.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reading.ReadingInfoBean;
import com.elsanix.renaiedu.event.ReadingShowDesEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class UserUtils {

    /**
     * 验证手机号是否正确
     * @param phoneNumber
     * @return
     */
    public static boolean isValidPhoneNumber(String phoneNumber){
        // The length check runs before the pattern. The pattern wants "1", a second digit from 3
        // to 9 with a set of allowed third digits, then eight more digits; for example
        // "13812345678" matches as "138" plus "12345678".
        if (phoneNumber.length()!=11){
            Log.d("phone:", "isValidPhoneNumber: "+phoneNumber);
            return false;
        }else {
            Pattern p = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15[0-9])|(16[0-9])|(17[0,1,3,5,6,7,8,9])|(18[0-9])|(19[0-9]))\\d{8}$");
            Matcher m = p.matcher(phoneNumber);
            return m.matches();
        }
    }

    /**
     * 验证密码输入是否合格
     * @param password
     * @return
     */
    public static boolean isValidPassword(String password){
        // The pattern accepts 6 to 16 ASCII letters or digits, so "abc123" passes and "abc12!"
        // fails.
        if (!password.isEmpty()){
            String pwd = "^[a-zA-Z0-9]{6,16}$";
            Pattern p = Pattern.compile(pwd);
            Matcher m = p.matcher(password);
            return m.matches();
        }
        return false;
    }

    /**
     * 验证昵称长度4~20
     * @param nickname
     * @return
     */
    public static boolean isNameSize(String nickname){
        // A first pass accepts 4 to 20 characters that are CJK ideographs, letters or digits.
        String nameSize = "^[\\u4E00-\\u9FA5A-Za-z0-9]{4,20}$";
        Pattern pattern = Pattern.compile(nameSize);
        Matcher matcher = pattern.matcher(nickname);
        if (matcher.matches()){
            return true;
        }
        // A fallback pass gives each CJK ideograph a weight of 2 and any other character a weight
        // of 1, and accepts a total from 4 to 20. For example "张三" fails the first pattern with
        // only 2 characters but scores 4 here and passes. Characters outside the first pattern
        // also count 1 each.
        int sum = 0;
        char[] chars = nickname.toCharArray();
        for (char c:chars) {
            String str = String.valueOf(c);
            pattern = Pattern.compile("^[\\u4E00-\\u9FA5]$");
            matcher = pattern.matcher(str);
            if (matcher.matches()){
                sum +=2;
            }else {
                sum++;
            }
        }
        if (sum>=4&&sum<=20){
            return true;
        }
        return false;
    }

    /**
     * 验证验证码输入是否合格
     * @param code
     * @return
     */
    public static boolean isValidCode(String code){
        if (!code.isEmpty()){
            // The code must be exactly six letters or digits.
            String pwd = "^[a-zA-Z0-9]{6}$";
            Pattern p = Pattern.compile(pwd);
            Matcher m = p.matcher(code);
            return m.matches();
        }
        return false;
    }

    /**
     * 验证邮箱输入是否合法
     * @param email
     * @return
     */
    public static boolean isValidEmail(String email){
        if (!email.isEmpty()){
            Pattern pattern = Pattern.compile("[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?");
            Matcher mc = pattern.matcher(email);

            // matches() requires the whole string to fit the pattern: a dotted local part, "@",
            // then one or more dot-separated domain labels.
            return mc.matches();
        }
        return false;
    }

    public static int sp2px(float spValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; 13sp at
        // scaledDensity 1.5 gives 19.5 + 0.5 = 20.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static String getTextFromAssets(Context context, String fileName) {
        // An IOException is only printed, and the method then returns the empty string.
        String Result = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            // The bytes are decoded as UTF-8.
            Result = new String(buffer, "utf-8");
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Result;
    }

    public static int dp2px(Context context,int dpValue) {
        Resources resources = context.getResources();
        // The cast truncates, so 10dp at density 2.625 gives 26.25, which becomes 26.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue,resources.getDisplayMetrics());
        return px;
    }

    public static SpannableString getBoldTextList(String text, List<ReadingInfoBean.DataBean.PageListBean.WordListBean> wordList, Context context,boolean showDes) {
        SpannableString spanString = new SpannableString(text);
        if (EmptyUtils.isNotEmpty(wordList)) {
            for (ReadingInfoBean.DataBean.PageListBean.WordListBean word : wordList) {
                // The two array values are start and end offsets for setSpan, so wordLen is an
                // exclusive end index, not a length.
                int[] wordIndexArray = getWordIndexOf(text, word.getEnglish());
                int index = wordIndexArray[0];//当前查的索引
                int wordLen = wordIndexArray[1];
                if (index != -1 && wordLen != -1) {
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    // Each word adds its own spans, so several words can be bolded in the same
                    // text.
                    spanString.setSpan(span, index, wordLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (showDes) {
                        // The clickable span covers the same range as the bold span and carries
                        // the word it was built for.
                        spanString.setSpan(new MyClickableSpan(context, word), index, wordLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }
        }
        return spanString;
    }

    private static int[] getWordIndexOf(String text, String en) {
        // The inflected forms "s", "es" and "ed" are tried before the bare word, so a plural is
        // bolded whole and not cut short. For example "cat" in "She likes cats" finds "CATS" at 10
        // and ends at 14. Matching ignores case and takes only the first occurrence.
        int indexOfSingle = text.toUpperCase().indexOf((en + "s").toUpperCase());
        int indexOfWord = (en + "s").length() + indexOfSingle;
        if (indexOfSingle == -1) {
            indexOfSingle = text.toUpperCase().indexOf((en + "es").toUpperCase());
            indexOfWord = (en + "es").length() + indexOfSingle;
        }
        if (indexOfSingle == -1) {
            indexOfSingle = text.toUpperCase().indexOf((en + "ed").toUpperCase());
            indexOfWord = (en + "ed").length() + indexOfSingle;
        }
        if (indexOfSingle == -1) {
            indexOfSingle = text.toUpperCase().indexOf(en.toUpperCase());
            indexOfWord = indexOfSingle + en.length();
        }
        return new int[]{indexOfSingle, indexOfWord};
    }

    static class MyClickableSpan extends ClickableSpan {
        ReadingInfoBean.DataBean.PageListBean.WordListBean mWord;
        Context mContext;
        public MyClickableSpan(Context context,ReadingInfoBean.DataBean.PageListBean.WordListBean word) {
            mWord = word;
            mContext = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Linked words draw white and fake-bold with no underline, unlike the default link
            // style.
            ds.setColor(mContext.getResources().getColor(R.color.white));
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
        }

        @Override
        public void onClick(View widget) {
            // The handling of the tapped word is left to whoever subscribes to
            // ReadingShowDesEvent.
            EventBus.getDefault().post(new ReadingShowDesEvent(mWord));
        }
    }


    public static String getSex(int sex){
        String sexString = "女";
        // Only 1 maps to "男"; every other value, including 0, maps to "女".
        if (sex==1){
            sexString="男";
        }
        return sexString;
    }
}
