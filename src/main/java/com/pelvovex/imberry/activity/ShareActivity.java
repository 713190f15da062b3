/*
 * Shows the logged-in user's avatar and the brew count and drink volume passed in the Intent. It
 * then shares a fixed image, a title built from the volume, and a link carrying those values
 * through the Umeng share SDK to WeChat Moments, WeChat chat or QQ. onCreate inflates and injects
 * the views, and initData fills them, finishes shareUrl and creates umShareListener. Every share
 * path reads shareUrl and umShareListener, so initData must have run before any share button is
 * clicked. WeChat sharing goes through a GetPictureWindow popup whose camera and gallery slots are
 * relabelled as Moments and chat.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.widget.CircleImageView;
import com.pelvovex.imberry.widget.GetPictureWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareActivity extends BaseActivity{

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.civ_menu_avatar)
    CircleImageView civMenuAvatar;
    @InjectView(R.id.tv_brew_count)
    TextView tvBrewCount;
    @InjectView(R.id.ll_times)
    LinearLayout llTimes;
    @InjectView(R.id.tv_drink_volume)
    TextView tvDrinkVolume;

    /**
     * Gives the logged-in user for the avatar and for the display_url parameter.
     */
    private UserBiz userBiz = new UserBizImp();
    private UserDTO user;
    // 分享用的url
    private final StringBuffer shareUrl = new StringBuffer("http://app.brewshare.example/share_web_page/share_page.html?");
    @InjectView(R.id.rb_wechat_share)
    RadioButton rbWechatShare;
    @InjectView(R.id.rb_qq_share)
    RadioButton rbQqShare;

    /**
     * Passed to every ShareAction on this screen. It toasts on success or error and does nothing
     * on cancel. It stays null until initData sets it.
     */
    private UMShareListener umShareListener;

    /**
     * 重写设置显示View的方法
     */
    @Override
    protected void onCreate() {
        // The layout has to be inflated before ButterKnife.inject, because the injector finds
        // every field's view inside it.
        setContentView(R.layout.activity_share);
        ButterKnife.inject(this);
    }

    /**
     * 重写父类初始化方法
     */
    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.share);

        // getLoginUser's result is dereferenced directly, so this screen requires a logged-in
        // user.
        user = userBiz.getLoginUser(this);
        // A blank picture skips the Glide load, and the avatar view keeps whatever the layout
        // gives it.
        if (!StringUtil.isBlank(user.getDisplay_picture())) {
            Glide.with(this).load(user.getDisplay_picture()).into(civMenuAvatar);
        }
        // The brewCount and drinkVolume extras appear as given, and the same strings also feed the
        // URL and the share title.
        tvBrewCount.setText(getIntent().getStringExtra("brewCount"));
        tvDrinkVolume.setText(getIntent().getStringExtra("drinkVolume"));

        String avatarUrl;
        if (!StringUtil.isBlank(userBiz.getLoginUser(this).getDisplay_picture())) {
            avatarUrl = "display_url=" + Uri.encode(userBiz.getLoginUser(this).getDisplay_picture(), ":/");
        } else {
            // With no avatar, the value is two literal double-quote characters and is not encoded.
            avatarUrl = "display_url=" + "\"\"";
        }
        String times = "&times=" + Uri.encode(getIntent().getStringExtra("brewCount"));
        String vol = "&vol=" + Uri.encode(getIntent().getStringExtra("drinkVolume"));

        // Builds the query as display_url=...&times=...&vol=..., with the values URL-encoded (but
        // for the avatar's ':' and '/'). For example, no avatar, brewCount "12" and drinkVolume "300" give
        // display_url=""&times=12&vol=300.
        shareUrl.append(avatarUrl).append(times).append(vol);
        // Only the result and error callbacks give feedback; cancelling a share does nothing.
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(ShareActivity.this, getString(R.string.success_share_), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(ShareActivity.this, getString(R.string.fail_share_), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };
    }


    /**
     * 设置监听事件
     */
    @OnClick({R.id.ibtn_left, R.id.rb_wechat_share, R.id.rb_qq_share})
    public void onClick(View view) {
        // Clicks are routed by view id, and any id other than the three bound ones falls through
        // without effect.
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.rb_wechat_share:
                onShare2WechatClick();
                break;
            case R.id.rb_qq_share:
                onShare2QQClick();
                break;
        }
    }

    public void onShare2WechatClick() {
        // Each popup action builds a new ShareAction from the shared shareUrl and umShareListener.
        GetPictureWindow getPictureWindow = GetPictureWindow.getInstance(this, new GetPictureWindow.OnPopuClickListener() {
            @Override
            public void onCamera() {
                // 分享到微信朋友圈
                UMImage image = new UMImage(ShareActivity.this, "https://mmbiz.qlogo.cn/mmbiz/Z5lpUPBRa8YkJc232n8oyhvrFFpuGJrWYaMTQnmZo08PwPOicLfJja4O8xXazkRzoia2SDwqvkv4VwlleayOUhcA/0?wx_fmt=png");
                // Direct share to WeChat Moments. The title formats the drinkVolume extra into
                // iamberry_machine, and the link is the full shareUrl.
                new ShareAction(ShareActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withTitle(getString(R.string.iamberry_machine, getIntent().getStringExtra("drinkVolume")))
                        .withText(getString(R.string.science_brew_))
                        .withMedia(image)
                        .withTargetUrl(shareUrl.toString())
                        .share();
            }

            // Runs two steps in sequence: it opens the share board listing Moments, QQ and WeChat
            // without a target URL, and then immediately starts a direct share to WeChat chat with
            // the link.
            @Override
            public void onGallery() {
                // 分享到微信好友， 朋友圈。qq好友
                new ShareAction(ShareActivity.this)
                        .withText(getString(R.string.iamberry_machine, getIntent().getStringExtra("drinkVolume")))
                        .withText(getString(R.string.science_brew_))
                        .withMedia(new UMImage(ShareActivity.this, "https://mmbiz.qlogo.cn/mmbiz/Z5lpUPBRa8YkJc232n8oyhvrFFpuGJrWYaMTQnmZo08PwPOicLfJja4O8xXazkRzoia2SDwqvkv4VwlleayOUhcA/0?wx_fmt=png"))
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .open();

                // 分享到微信好友
                UMImage image = new UMImage(ShareActivity.this, "https://mmbiz.qlogo.cn/mmbiz/Z5lpUPBRa8YkJc232n8oyhvrFFpuGJrWYaMTQnmZo08PwPOicLfJja4O8xXazkRzoia2SDwqvkv4VwlleayOUhcA/0?wx_fmt=png");
                new ShareAction(ShareActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withTitle(getString(R.string.iamberry_machine, getIntent().getStringExtra("drinkVolume")))
                        .withText(getString(R.string.science_brew_))
                        .withMedia(image)
                        .withTargetUrl(shareUrl.toString())
                        .share();
            }

            @Override
            public void onCancel() {

            }
        });
        // The camera and gallery slots of the popup are relabelled as Moments and chat before
        // init() is called.
        getPictureWindow.setCameraText(getString(R.string.share_to_monents));
        getPictureWindow.setGalleryText(getString(R.string.share_to_chat));
        getPictureWindow.init();
    }

    public void onShare2QQClick() {
        // Uses the same title, text, image and link as the WeChat shares, but goes straight to QQ
        // without a popup.
        UMImage image = new UMImage(this, "https://mmbiz.qlogo.cn/mmbiz/Z5lpUPBRa8YkJc232n8oyhvrFFpuGJrWYaMTQnmZo08PwPOicLfJja4O8xXazkRzoia2SDwqvkv4VwlleayOUhcA/0?wx_fmt=png");
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .withTitle(getString(R.string.iamberry_machine, getIntent().getStringExtra("drinkVolume")))
                .withText(getString(R.string.science_brew_))
                .withMedia(image)
                .withTargetUrl(shareUrl.toString())
                .share();
    }

    /**
     * Activity跳转回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only hands on to the base class; this screen handles no request codes itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
