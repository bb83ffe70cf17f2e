/*
 * Shows notices as rows with formatted time and HTML content. Notices whose content contains an
 * anchor tag get a second "cause" line and a row click that opens a screen chosen from the link's
 * URL. setData appends into a lazily created list, onRefreshUpData swaps in the caller's list, and
 * upDataItem removes one notice by id. None of them refreshes the view, so callers must call
 * notifyDataSetChanged themselves. The context must be an ALWBaseActivity for web links to open.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.model.Notice;
import com.app.LayoutIds;
import com.app.ui.ALWBaseActivity;
import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SoldierAuthActivity;
import com.base.util.time.TimeUtils;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.analytics.agent.Analytics;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

    Context mContext;
    private ArrayList<Notice> arrayList;

    public NotificationAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends to the current list, creating it on first use. A null argument leaves the list
     * unchanged.
     */
    public void setData(ArrayList<Notice> data) {
        if (arrayList == null) {
            arrayList = new ArrayList<Notice>();
        }
        if (data != null) {
            arrayList.addAll(data);
        }
    }

    /**
     * Replaces the list with the caller's own object, not a copy. A null value is allowed because
     * getCount and getView both check for it.
     */
    public void onRefreshUpData(ArrayList<Notice> data) {
        this.arrayList = data;
    }

    // 删除之后更新列表
    public void upDataItem(long id) {
        // Ids of 0 or less are ignored. Only the first notice with a matching id is removed.
        // Stopping right after remove avoids continuing the for-each iteration over a modified
        // list. Assumes the list was already set by setData or onRefreshUpData.
        if (id > 0) {
            for (Notice o : arrayList) {
                if (o.getId() == id) {
                    arrayList.remove(o);
                    break;
                }
            }
        }
    }

    public void setFragment(Fragment fragment) {

    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when no list is set or it is empty.
        return arrayList != null && arrayList.size() > 0 ? arrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder views are found once per inflated row and reused through the tag. The row click
     * listener is set or cleared on every bind, so a recycled row never keeps the link of the
     * notice it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, LayoutIds.notification_item_layout, null);
            holder.itemTextView = (TextView) convertView.findViewById(AppResourceIds.text_view);
            holder.causeTextView = (TextView) convertView.findViewById(AppResourceIds.text_view_cause);
            holder.time = (TextView) convertView.findViewById(AppResourceIds.dynamic_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (arrayList != null && arrayList.size() > 0) {
            Notice notice = arrayList.get(position);
            if (notice != null) {
                String content = notice.getContent();
                String time = notice.getTime();
                String timeSpan = "";
                // The label passed to formatTime is chosen by whether the time falls today or
                // yesterday.
                if (TimeUtils.isToday(time)) {
                    timeSpan = "";
                } else if (TimeUtils.isYesterday(time)) {
                    timeSpan = "";
                }
                holder.time.setText(TimeUtils.formatTime(time, timeSpan));
                Logger.debug("content ==== "+content);
                if (!StringUtils.isEmpty(content)) {
                    if(content.contains("<a href=") && content.contains("")){

                        //html特殊处理，转换
                        if(content.contains("")){
                            content =  content.replace("","");
                        }
                        String preHtmlTxt = content.substring(0,content.indexOf(""));
                        Spanned specialTxt = Html.fromHtml(preHtmlTxt);

                        holder.itemTextView.setText(specialTxt);
                        // The cause line is shown here. The fallback in the URL extraction below
                        // may hide it again.
                        holder.causeTextView.setVisibility(View.VISIBLE);

                        //去掉单引号和双引号
                        if(content.contains("'")){
                            content =  content.replace("'","");
                        }
                        if(content.contains("\"")){
                            content =  content.replace("\"","");
                        }

                        String url = "";
                        // The offset 8 is the length of "<a href=", so the URL starts right after
                        // the equals sign. For "x<a href=u>why", startCause is 9 and the first ">"
                        // is at 10, giving the URL "u". The first ">" anywhere in the content ends
                        // the URL.
                        int startCause = content.indexOf("<a href=") + 8;
                        int endCause = content.indexOf(">");
                        // The bounds check keeps substring from being called with a start past the
                        // end or after the end index. When the check fails, the URL stays empty.
                        if(startCause >= 0 && startCause < content.length() && endCause>0 && endCause <=content.length() && startCause<endCause){
                            try {
                                url =  content.substring(startCause,endCause);
                            }catch (Exception exception){
                                exception.printStackTrace();
                                // If extraction throws, the whole content is shown as HTML and the
                                // cause line is hidden.
                                specialTxt = Html.fromHtml(content);
                                holder.itemTextView.setText(specialTxt);
                                holder.causeTextView.setVisibility(View.GONE);
                            }
                        }

                        Logger.debug("position === "+position +" ,url ======= "+url);
                        // Rows without a URL get no click listener, so the row is not clickable
                        // for links.
                        if(!StringUtils.isEmpty(url)){
                            convertView.setOnClickListener(new CauseOnClickListener(url));
                        }else{
                            convertView.setOnClickListener(null);
                        }

                        //去掉查看原因前面的字符串内容
                        String cause = "";
                        // The cause text starts just after the first ">". If the bounds check
                        // fails, cause stays empty and the cause view keeps whatever text it had
                        // before.
                        int startCause2 = content.indexOf(">")+1;
                        int endCause2 = content.indexOf("");
                        if(startCause2 >= 0 && startCause2 < content.length() && endCause2>0 && endCause2 <=content.length() && startCause2<endCause2){
                            try {
                                cause =  content.substring(startCause2,endCause2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        if(!StringUtils.isEmpty(cause)){
                            if(cause.contains("")){
                                cause = cause.replace("","");
                            }

                            holder.causeTextView.setText(cause);
                        }

                    }else{
                        // Content without an anchor is shown as plain HTML with no cause line and
                        // no row click.
                        Spanned specialTxt = Html.fromHtml(content);
                        holder.itemTextView.setText(specialTxt);
                        holder.causeTextView.setVisibility(View.GONE);
                        convertView.setOnClickListener(null);
                    }

                }

            }
        }
        // Returning false leaves the long press unconsumed.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return convertView;
    }

    class CauseOnClickListener  implements View.OnClickListener{
        private String mUrl ;

        public CauseOnClickListener(String url) {
            this.mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // Records the click with the analytics agent before any navigation, even when the URL
            // matches no screen.
            Analytics.onEvent(mContext, "lookCauseClick");

            if (Logger.DEBUG ) {
                Logger.info("重定向url RedirectURLSpan " + mUrl);
            }

            // Only the lower-cased copy of the URL is searched for the page names, so they match
            // in any letter case; the http prefixes are tested case-sensitively.
            if (!com.base.util.text.StringUtils.isEmpty(mUrl)) {

                if (mUrl.startsWith("http://") || mUrl.startsWith("https://") || mUrl.startsWith("")) {
                    ((ALWBaseActivity)mContext).showWebViewActivity(mUrl, "");
                } else if(mUrl.toLowerCase().indexOf("prove_upload.jwml") > -1){//跳转到上传军人证明
                    Intent intent = new Intent(mContext, SoldierAuthActivity.class);
                    mContext.startActivity(intent);
                } else if(mUrl.toLowerCase().indexOf("") > -1){//跳转
                    Intent intent = new Intent();
                    intent.setClass(mContext, HomeActivity.class);
                    intent.putExtra("from", "mySpace");
                    mContext.startActivity(intent);
                } else if(mUrl.toLowerCase().indexOf("javascript:window.alw.switch2Setting()") > -1){//跳转到关闭免打扰页面
                    Intent intent = new Intent(mContext, AvoidInterferenceActivity.class);
                    mContext.startActivity(intent);
                } else if(mUrl.toLowerCase().indexOf("resources/photo-reason.html") > -1){
                    ((ALWBaseActivity)mContext).showWebViewActivity("/" + mUrl, "");
                }

            }

        }
    }

    class ViewHolder {
        TextView itemTextView;
        TextView causeTextView;
        TextView time;
    }

}
