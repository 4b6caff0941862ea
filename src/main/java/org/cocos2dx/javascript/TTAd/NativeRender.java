/*
 * Supplies the view for one native ad and renders its material. createView inflates the layout
 * once and reuses it, and renderAdView puts the material's media view into the layout's image
 * area. canShow reports whether the last render found media, which NativeAdManager checks before
 * attaching the ad.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.b;
import com.anythink.nativead.b.a.a_2;
import com.flower.bubble.merge.R;

import java.util.ArrayList;
import java.util.List;

public class NativeRender implements b<a_2> {


    Context mContext;
    View mDevelopView;
    int mNetworkType;
    List<View> mClickView = new ArrayList<>();
    private boolean haveMedia = false;

    public NativeRender(Context context)
    {
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkType) {
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        }
        mNetworkType = networkType;
        // A view can have only one parent, so the reused layout is detached before it is returned
        // to a new host.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) (mDevelopView.getParent())).removeView(mDevelopView);
        }

        return mDevelopView;
    }

    public boolean canShow()
    {
        return haveMedia;
    }

    public List<View> getClickView()
    {
        return mClickView;
    }

    @Override
    public void renderAdView(View view, a_2 atNativeMaterial) {
        mClickView.clear();
        FrameLayout adMediaContainer = view.findViewById(R.id.native_ad_content_image_area);
        adMediaContainer.removeAllViews();
        // Passes the container's current width, which is 0 if the container has not been laid out
        // yet.
        View mediaView = atNativeMaterial.getAdMediaView(adMediaContainer, adMediaContainer.getWidth());
        if (mediaView != null) {
            if (mediaView.getParent() != null) {
                ((ViewGroup) (mediaView.getParent())).removeView(mediaView);
            }
            adMediaContainer.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            haveMedia = true;
        } else {
            // haveMedia is set on every render, so a render without media after one with media
            // makes canShow return false.
            haveMedia = false;
            Log.e("NativeRender", "mediaView is null!");
        }
    }
}
