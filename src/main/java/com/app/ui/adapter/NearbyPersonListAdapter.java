/*
 * Binds a list of nearby users to rows that show a head photo, nickname, distance, age, height and
 * up to two profile labels, plus greeting and follow buttons whose clicks go to the owning
 * NearbyFragment. The fragment supplies and shares the backing list, which addUsers,
 * clearNearbyUsers and setBatchSayHelloSuccess change in place. Of these, only clearNearbyUsers
 * and setBatchSayHelloSuccess refresh the list view themselves. getView reuses recycled rows
 * through ViewHolderNearbyPerson and fills them using initViewHolder, bindLable and bindHelloBtn.
 * setSayHelloed stores a one-shot replacement user that the next bind of the row with the same
 * user id uses instead of the list entry.
 */
package com.app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.ColorResources;
import com.app.Dimen;
import com.app.DrawableResources;
import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.data.DictionaryPool;
import com.app.model.NearbyUser;
import com.app.model.UserBase;
import com.app.ui.fragment.NearbyFragment;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NearbyPersonListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Pending replacement set by setSayHelloed; getView uses it for the row whose user id matches
     * and then clears it, so it affects only one bind.
     */
    private NearbyUser nearbyUserSayHello;
    private Bitmap defaultImage;
    /**
     * Passed unchanged as the last argument of the image loader call in setImageByUrl.
     */
    private float angel;
    final DictionaryPool dictionaryPool;
    /**
     * The same list object the caller passed in, not a copy, so changes made here are visible to
     * the fragment and the reverse.
     */
    private ArrayList<NearbyUser> nearbyUsers;
    private int imageWidht;
    private int imageHeight;
    NearbyFragment fragment;

    /**
     * Keeps the application context rather than the activity for later resource lookups. It
     * decodes the default head bitmap once so every row without a loaded photo reuses it.
     */
    public NearbyPersonListAdapter(NearbyFragment fragment,ArrayList<NearbyUser> nearbyUsers, Activity activity) {
        this.fragment = fragment;
        this.nearbyUsers = nearbyUsers;
        this.context = activity.getApplicationContext();
        dictionaryPool = DictionaryPool.getInstance(context);
        // Width and height both come from the same dimension resource, so requested head images
        // are square.
        imageWidht = (int) activity.getResources().getDimension(Dimen.login_input_pwd_margintop);
        imageHeight = (int) activity.getResources().getDimension(Dimen.login_input_pwd_margintop);
        angel = (float) (10);
        defaultImage = BitmapFactory.decodeResource(activity.getResources(),
                DrawableResources.default_head);
    }

    /**
     * The user's own type selects the row layout; missing list or user falls back to type 0.
     * BaseAdapter requires the value to lie in 0 to getViewTypeCount() - 1, so types must stay
     * within 0..2.
     */
    @Override
    public int getItemViewType(int position) {
        if (nearbyUsers != null) {
            NearbyUser nearbyUser = nearbyUsers.get(position);
            if (nearbyUser != null) {
                return nearbyUser.getType();
            }
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Assumes the list passed to the constructor is non-null.
     */
    @Override
    public int getCount() {
        return nearbyUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return nearbyUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Marks the last 20 users in the list as greeted and refreshes the view. With 45 users,
     * indices 25 to 44 are marked. With fewer than 20 users nothing is marked and no refresh
     * happens.
     */
    public void setBatchSayHelloSuccess() {
        int lenght = nearbyUsers.size();
        if (nearbyUsers != null && lenght >= 20) {
            for (int i = lenght - 20; i < lenght; i++) {
                NearbyUser obj = nearbyUsers.get(i);
                if (obj != null) {
                    obj.setIsSayHello(1);
                }
            }
        } else {
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * Only type 1 rows are inflated and bound; other types skip the binding switch. A recycled
     * row's holder comes from its tag, set when the row was first inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolderNearbyPerson holder = null;
        if (convertView == null) {
            switch (type) {
                case 1:
                    convertView = View.inflate(context, LayoutIds.nearby_person_list_item, null);
                    holder = new ViewHolderNearbyPerson();
                    initViewHolder(holder, convertView);
                    convertView.setTag(holder);
                    break;

                default:
                    break;
            }
        } else {
            holder = (ViewHolderNearbyPerson) convertView.getTag();
        }

        // Stops before binding when the list is empty or the user or its UserBase is missing.
        if (nearbyUsers == null || nearbyUsers.size() <= 0)
            return convertView;
        NearbyUser nearbyUser = nearbyUsers.get(position);
        if (nearbyUser == null) {
            return convertView;
        }
        UserBase userBase = nearbyUser.getUserBase();
        if (userBase == null) {
            return convertView;
        }
        // Ids are compared with equals, so the pending user replaces this row's data only when
        // both UserBase ids match. Clearing it makes the override last for a single bind.
        if (nearbyUserSayHello != null) {
            UserBase tempUserBase = nearbyUserSayHello.getUserBase();
            if (tempUserBase != null && tempUserBase.getId().equals(userBase.getId())) {
                nearbyUser = nearbyUserSayHello;
                nearbyUserSayHello = null;
            }
        }
        switch (type) {
            case 1:
                if (userBase != null) {
                    // Assumes getImage() and getNickName() are non-null for type 1 rows; only the
                    // URL string itself is checked for emptiness.
                    String headUrlImg = userBase.getImage().getThumbnailUrl();
                    if (!StringUtils.isEmpty(headUrlImg)) {
                        setImageByUrl(holder.userHeadPhoto, headUrlImg, imageWidht, imageHeight, angel);
                    } else {
                        holder.userHeadPhoto.setImageBitmap(defaultImage);
                    }
                    holder.userNickName.setText(userBase.getNickName().trim());

                    // Distance container is hidden entirely, not just emptied, when the user has
                    // no distance string.
                    if (nearbyUser != null
                            && !StringUtils.isEmpty(nearbyUser.getDistance())) {
                        holder.llDis.setVisibility(View.VISIBLE);
                        holder.userDis.setText(nearbyUser.getDistance());
                    } else {
                        holder.llDis.setVisibility(View.GONE);
                    }
                    holder.userAge.setText(userBase.getAge() + "");
                    String height = userBase.getHeight();
                    // Height is hidden both for an empty value and for the literal "0".
                    if (StringUtils.isEmpty(height)) {
                        holder.userHeight.setVisibility(View.GONE);
                    }else if("0".equals(height)){
                        holder.userHeight.setVisibility(View.GONE);
                    } else {
                        holder.userHeight.setVisibility(View.VISIBLE);
                        holder.userHeight.setText(height + "");
                    }
                    String incomeKey = userBase.getIncome();
                    // The stored income value is a key that is turned into a display name through
                    // the dictionary's income list.
                    incomeKey = dictionaryPool.findName(dictionaryPool.getIncomeList(), incomeKey);
                    holder.userIncome.setVisibility(View.GONE);
                    holder.userIncome.setText(StringUtils.isEmpty(incomeKey) ? "" : incomeKey);
                    bindLable(holder, nearbyUser, dictionaryPool);
                    bindHelloBtn(holder, nearbyUser);
                    holder.nearbyUser = nearbyUser;
                    // The button tag carries the bound user so fragment.onClick can tell which row
                    // was tapped. Tag and listener are set on every bind because recycled rows
                    // would otherwise still point at an earlier user.
                    holder.helloBtn.setTag(nearbyUser);
                    holder.helloBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fragment.onClick(view);
                        }
                    });
                    holder.attention.setTag(nearbyUser);
                    holder.attention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fragment.onClick(view);
                        }
                    });
                    holder.nearbyUser = nearbyUser;
                    // Divider is made visible first because a recycled row may have been the last
                    // row before. Only the final position then hides it with INVISIBLE, which
                    // keeps its space.
                    holder.divideView.setVisibility(View.VISIBLE);
                    // 如果是最后一行,则divide去除
                    if (holder != null && holder.divideView != null && position == nearbyUsers.size() - 1) {
                        holder.divideView.setVisibility(View.INVISIBLE);
                    }
                }
            default:
                break;
        }
        return convertView;
    }

    /**
     * Looks up every child view once per inflated row and stores it in the holder. Both buttons
     * forward clicks to the fragment.
     */
    private void initViewHolder(ViewHolderNearbyPerson holder, View convertView) {
        holder.userHeadPhoto = (ImageView) convertView
                .findViewById(AppResourceIds.iv_nearby_person_item_headphoto);
        holder.llDis = (LinearLayout) convertView.findViewById(AppResourceIds.ll_nearby_person_item_dis);
        holder.userNickName = (TextView) convertView
                .findViewById(AppResourceIds.tv_nearby_person_item_nickname);
        holder.userDis = (TextView) convertView.findViewById(AppResourceIds.tv_nearby_person_item_distance);
        holder.userAge = (TextView) convertView.findViewById(AppResourceIds.tv_nearby_person_item_age);
        holder.userHeight = (TextView) convertView.findViewById(AppResourceIds.tv_nearby_person_item_height);
        holder.userIncome = (TextView) convertView.findViewById(AppResourceIds.tv_nearby_person_item_income);

        holder.ll_character = (LinearLayout) convertView
                .findViewById(AppResourceIds.ll_nearby_person_item_character);
        holder.userHobby = (TextView) convertView.findViewById(AppResourceIds.tv_nearby_person_item_hobby);
        holder.userCharacter = (TextView) convertView
                .findViewById(AppResourceIds.tv_nearby_person_item_chracter);
        holder.divideView = convertView.findViewById(AppResourceIds.divide);
        holder.helloBtn = (LinearLayout) convertView.findViewById(AppResourceIds.ll_nearby_list_item_user_hello);
        holder.attention = (LinearLayout) convertView.findViewById(AppResourceIds.ll_nearby_list_item_user_attention);
        holder.iv_attention_icon = (ImageView) convertView.findViewById(AppResourceIds.iv_attention_icon);
        holder.tv_attention_icon = (TextView) convertView.findViewById(AppResourceIds.tv_attention_icon);
        holder.iv_hi_icon = (ImageView) convertView.findViewById(AppResourceIds.iv_hi_icon);
        holder.tv_hi_icon = (TextView) convertView.findViewById(AppResourceIds.tv_hi_icon);
        holder.helloBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.onClick(view);
            }
        });
        holder.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.onClick(view);
            }
        });
    }

    /**
     * The first label is looked up in the hobby dictionary and the second in the character
     * dictionary. Any label after the second is ignored. A label whose lookup gives an empty name
     * hides its text view.
     */
    private void bindLable(ViewHolderNearbyPerson holder, NearbyUser nearbyUser,
                           DictionaryPool dictionaryPool) {
        ArrayList<String> lables = nearbyUser.getListLabel();
        // With at least one label the container is shown, and each text view is then shown or
        // hidden on its own.
        if (lables != null && lables.size() > 0) {
            holder.ll_character.setVisibility(View.VISIBLE);
            String firstHoppyId = lables.get(0);
            if (!StringUtils.isEmpty(firstHoppyId) && !firstHoppyId.equals("")) {
                firstHoppyId = dictionaryPool.findName(dictionaryPool.getHobbyList(), firstHoppyId);
                if (!StringUtils.isEmpty(firstHoppyId) && !firstHoppyId.equals("")) {
                    holder.userHobby.setText(firstHoppyId);
                    holder.userHobby.setVisibility(View.VISIBLE);
                } else {
                    holder.userHobby.setVisibility(View.GONE);
                }
            } else {
                holder.userHobby.setVisibility(View.GONE);
            }
            if (lables.size() > 1) {
                String secondHoppyId = lables.get(1);
                if (!StringUtils.isEmpty(secondHoppyId) && !secondHoppyId.equals("")) {
                    secondHoppyId = dictionaryPool.findName(dictionaryPool.getCharacterList(), secondHoppyId);
                    if (!StringUtils.isEmpty(secondHoppyId) && !secondHoppyId.equals("")) {
                        holder.userCharacter.setText(secondHoppyId);
                        holder.userCharacter.setVisibility(View.VISIBLE);
                    } else {
                        holder.userCharacter.setVisibility(View.GONE);
                    }
                } else {
                    holder.userCharacter.setVisibility(View.GONE);
                }
            } else {
                holder.userCharacter.setVisibility(View.GONE);
            }
        } else {
            // With no labels the container becomes INVISIBLE rather than GONE, so the row keeps
            // its height.
            holder.ll_character.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the values 0 and 1 change the icons; any other value leaves whatever a recycled row
     * showed last. Greeted (1) shows the default hi icon, makes the button unclickable and uses
     * the pressed text colour.
     */
    public void bindHelloBtn(ViewHolderNearbyPerson holder, NearbyUser nearbyUser) {
        int isSayHello = nearbyUser.getIsSayHello();
        if (isSayHello == 1) {
            setIconBackground(DrawableResources.hi_icon_default, holder.iv_hi_icon);
            holder.helloBtn.setClickable(false);
            holder.tv_hi_icon.setTextColor(context.getResources().getColor(ColorResources.btn_login_text_pre_color));
        } else if (isSayHello == 0) {
            setIconBackground(DrawableResources.hi_icon, holder.iv_hi_icon);
            holder.helloBtn.setClickable(true);
            holder.tv_hi_icon.setTextColor(context.getResources().getColor(ColorResources.color_dd368c));
        }

        // This block runs after the greeting block and also calls setClickable on helloBtn. When
        // isFollow is 0 or 1, its value overrides the one set above, for example isSayHello 1 with
        // isFollow 0 leaves helloBtn clickable.
        int isFollow = nearbyUser.getIsFollow();
        if (isFollow == 1) {
            setIconBackground(DrawableResources.attention_icon_default, holder.iv_attention_icon);
            holder.helloBtn.setClickable(false);
            holder.tv_attention_icon.setTextColor(context.getResources().getColor(ColorResources.btn_login_text_pre_color));
            holder.tv_attention_icon.setText("");
        } else if (isFollow == 0) {
            setIconBackground(DrawableResources.attention_icon, holder.iv_attention_icon);
            holder.helloBtn.setClickable(true);
            holder.tv_attention_icon.setText("");
            holder.tv_attention_icon.setTextColor(context.getResources().getColor(ColorResources.color_49b5f9));
        }
    }

    /**
     * View.setBackground exists only from API 16, so older devices use setBackgroundDrawable. A
     * null view is ignored.
     */
    @SuppressLint("NewApi")
    private void setIconBackground(int bitmap, View v) {
        if (v != null) {
            if (Build.VERSION.SDK_INT < 16) {
                v.setBackgroundDrawable(context.getResources()
                        .getDrawable(bitmap));
            } else {
                v.setBackground(context.getResources()
                        .getDrawable(bitmap));
            }
        }
    }

    /**
     * Stores the user that the next matching getView should bind in place of the list entry, and
     * returns that same object. The view is not refreshed here.
     */
    public NearbyUser setSayHelloed(NearbyUser nearbyUserSayHello) {
        this.nearbyUserSayHello = nearbyUserSayHello;
        return this.nearbyUserSayHello;
    }

    /**
     * Base holder that keeps the user bound to the row.
     */
    public static class ViewHolderNearbyItem {
        public NearbyUser nearbyUser;
    }

    public static class ViewHolderNearbyPerson extends ViewHolderNearbyItem {
        ImageView userHeadPhoto;
        LinearLayout llDis;
        TextView userNickName;
        TextView userDis;
        TextView userAge;
        TextView userHeight;
        TextView userIncome;
        ImageView iv_attention_icon;
        TextView tv_attention_icon;
        ImageView iv_hi_icon;
        TextView tv_hi_icon;
        LinearLayout helloBtn;
        LinearLayout attention;
        LinearLayout ll_character;
        TextView userHobby;
        TextView userCharacter;
        View divideView;
    }

    /**
     * Appends to the shared list without notifying, so the caller must call notifyDataSetChanged.
     */
    public void addUsers(List<NearbyUser> addList) {
        nearbyUsers.addAll(addList);
    }

    /**
     * Clears the shared list in place, which the fragment also sees, and refreshes the view.
     */
    public void clearNearbyUsers() {
        if (nearbyUsers != null) {
            nearbyUsers.clear();
            notifyDataSetChanged();
        }
    }

    public String getResString(int resId) {
        String strHi = this.context.getResources().getString(resId);
        return strHi;
    }

    /**
     * The default bitmap is shown first so a recycled view does not keep an older photo while
     * loading. The key must be non-null; getView only calls this after an emptiness check.
     */
    public void setImageByUrl(ImageView imageView, String key, int imageWidth, int imageHeight,
                              float angel) {
        // Only keys beginning with http are loaded; any other key leaves the default image.
        if (key.startsWith("http")) {
            imageView.setImageBitmap(defaultImage);
            imageView.setTag(key);
            ALWApplication.getInstance().getImageLoader()
                    .loadImage(key, ImageUtils.getImageListener(imageView), imageWidth, imageHeight, false, angel);
        } else {
            imageView.setImageBitmap(defaultImage);
        }
    }
}
