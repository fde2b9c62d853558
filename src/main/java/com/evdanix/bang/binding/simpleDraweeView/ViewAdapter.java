/*
 * Hands a URL string to a SimpleDraweeView, which loads and shows the image.
 */
package com.evdanix.bang.binding.simpleDraweeView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewAdapter {

    public static void setImageUrl(SimpleDraweeView imageView, String imageUrl) {
        imageView.setImageURI(imageUrl);
    }
}
