/*
 * Lists the users who visited the current user, one SeeMe record per row, showing avatar,
 * nickname, age, province, height, income, up to two labels and the visit time. getView reuses
 * rows through a ViewHolder, copies the record's say-hello flag onto its UserBase, turns the
 * stored income value into a display name through DictionaryPool, and hands label binding to
 * bindLable and avatar loading to setUserHeadPhoto. The list can be extended with setData or
 * swapped with setChangeData, and getList exposes it directly; none of these notify the list view.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.R;
import com.app.data.DictionaryPool;
import com.app.model.Image;
import com.app.model.SeeMe;
import com.app.model.UserBase;
import com.base.ui.BaseActivity;
import com.base.util.image.ImageUtils;
import com.base.util.text.StringUtils;
import com.base.util.time.TimeUtils;

import java.util.ArrayList;

public class VisitorMeAdapter extends BaseAdapter {

    /**
     * Decoded from user_icon_default once and shown in every row before its avatar arrives.
     */
    final Bitmap defaultBitmap;
    BaseActivity activity;
    private ArrayList<SeeMe> seeMeArr;
    /**
     * Looked up again in each getView call, before the income lookup.
     */
    private DictionaryPool aahlDataPool;

    public VisitorMeAdapter(BaseActivity activity) {
        this.activity = activity;
        this.seeMeArr = new ArrayList<SeeMe>();
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.user_icon_default);
    }

    /**
     * set data for adapter
     * 
     * @param list
     */
    public void setData(ArrayList<SeeMe> list) {
        // Inserting at size() appends the new records after the existing ones.
        seeMeArr.addAll(seeMeArr.size(), list);
    }

    public void setChangeData(ArrayList<SeeMe> list) {
        // Keeps the caller's list itself, so later setData calls and changes made through getList
        // act on that same list.
        seeMeArr = list;
    }

    /**
     * use this func to get seeMeArr
     * 
     * @return seeMeArr
     */
    public ArrayList<SeeMe> getList() {
        // Returns the live backing list rather than a copy; changes through it show up on the next
        // getCount and getView.
        return seeMeArr;
    }

    @Override
    public int getCount() {
        return seeMeArr.size();
    }

    @Override
    public Object getItem(int position) {
        return seeMeArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity,
                    R.layout.visitor_item, null);
            holder.userHeadPhoto = (ImageView) convertView
                    .findViewById(R.id.search_list_item_user_headphoto);
            holder.userNickName = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_nickname);
            holder.userAge = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_age);
            holder.userArea = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_area);
            holder.userPhotos = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_photos);
            holder.userHeight = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_height);
            holder.userIncome = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_income);
            holder.userHobby = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_hobby);
            holder.userCharacter = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_chracter);
            holder.time = (TextView) convertView
                    .findViewById(R.id.time_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SeeMe seeMe = seeMeArr.get(position);
        // Rows whose record or user is null are not bound at all.
        if (seeMe != null && seeMe.getUserBase() != null) {
            UserBase userBase = seeMe.getUserBase();
            // Only a flag of exactly 1 marks the user as greeted; the flag is written onto the
            // UserBase held by the record, so other code reading that user sees it.
            if (seeMe.getIsSayHello() == 1) {
                userBase.setSayHello(true);
            } else {
                userBase.setSayHello(false);
            }

            aahlDataPool = DictionaryPool.getInstance(activity);
            // 设置默认头像
            holder.userHeadPhoto.setImageBitmap(defaultBitmap);
            // 设置用户头像
            setUserHeadPhoto(holder.userHeadPhoto, userBase);

            String nickName = userBase.getNickName();
            if (StringUtils.isEmpty(nickName)) {
                nickName = "";
            }
            holder.userNickName.setText(nickName);

            String sAge = userBase.getAge() + "";
            holder.userAge.setText(sAge);

            com.app.model.Area area = userBase.getArea();
            // An empty province name leaves the area label blank; the city is not used here.
            String provinceName = area.getProvinceName();
            String province = "";
            if (StringUtils.isEmpty(provinceName)) {
                province = "";
            } else {
                province = provinceName;
            }
            holder.userArea.setText(province);

            String height = userBase.getHeight();
            if (StringUtils.isEmpty(height) || "".equals(height)) {
                height = "";
            }
            holder.userHeight.setText(height + "");

            String userIncomeValue = userBase.getIncome();
            // The user's income holds a code, which is mapped to its display name through the
            // dictionary's income list; an empty result is shown as a blank label.
            String userIncome = aahlDataPool.findName(
                    aahlDataPool
                            .getIncomeList(),
                    userIncomeValue);
            if (StringUtils.isEmpty(userIncome)) {
                userIncome = "";
            }
            holder.userIncome.setText(userIncome);

            // Label binding reads the record again by position rather than reusing the values
            // bound above.
            bindLable(holder, position);

            // 设置时间
            String timeStr = "";
            String time = seeMe.getTime();
            if (TimeUtils.isToday(time)) {
                timeStr = "";
            } else if (TimeUtils.isYesterday(time)) {
                timeStr = "";
            }
            holder.time.setText(TimeUtils.formatTime(time, timeStr));
        }

        return convertView;
    }

    // 绑定兴趣标签和个性标签
    private void bindLable(ViewHolder holder, int position) {

        // Index 0 holds the interest label and index 1 the personality label; a one-entry list
        // shows the interest label and hides the other, and a null or empty list hides both.
        ArrayList<String> listLable = seeMeArr.get(position)
                .getListLabel();

        if (listLable != null && listLable.size() > 0) {
            String interestLable = listLable.get(0);
            if (StringUtils.isEmpty(interestLable)) {
                // INVISIBLE rather than GONE keeps the label's space, so the row layout does not
                // shift between items with and without labels.
                holder.userHobby.setVisibility(View.INVISIBLE);
            } else {
                holder.userHobby.setText(interestLable);
                holder.userHobby.setVisibility(View.VISIBLE);
            }

            if (listLable.size() > 1) {
                String characterLable = listLable.get(1);
                if (StringUtils.isEmpty(characterLable)) {
                    holder.userCharacter.setVisibility(View.INVISIBLE);
                } else {
                    holder.userCharacter.setText(characterLable);
                    holder.userCharacter.setVisibility(View.VISIBLE);
                }

            } else {
                holder.userCharacter.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.userHobby.setVisibility(View.INVISIBLE);
            holder.userCharacter.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Needs a user with a non-null Image and a non-empty thumbnail URL; unlike the other adapters,
     * the URL is not checked for an http prefix.
     */
    private void setUserHeadPhoto(ImageView ivUserHeadPhoto, UserBase userBase) {
        if (userBase != null) {
            Image userImage = userBase.getImage();
            if (userImage != null) {
                // The requested size comes from the view's layout parameters; if the layout uses
                // match_parent or wrap_content, these are the negative constants -1 or -2 rather
                // than pixel sizes.
                int imgWidth = ivUserHeadPhoto.getLayoutParams().width;
                int imgHeight = ivUserHeadPhoto.getLayoutParams().height;
                String photoUrl = userImage.getThumbnailUrl();
                if (!StringUtils.isEmpty(photoUrl)) {
                    // 显示默认头像
                    ivUserHeadPhoto.setImageBitmap(defaultBitmap);
                    // The view is tagged with the URL it now expects, and the image listener from
                    // ImageUtils receives the request's result.
                    ivUserHeadPhoto.setTag(photoUrl);
                    ALWApplication
                            .getInstance()
                            .getImageLoader()
                            .loadImage(photoUrl,
                                    ImageUtils.getImageListener(ivUserHeadPhoto),
                                    imgWidth, imgHeight, true);
                }
            }
        }
    }

    // class view holder
    class ViewHolder {

        ImageView userHeadPhoto;
        TextView userNickName;
        TextView userAge;
        TextView userArea;
        TextView userPhotos;
        TextView userHeight;
        TextView userIncome;
        TextView userHobby;
        TextView userCharacter;
        TextView time;
    }
}
