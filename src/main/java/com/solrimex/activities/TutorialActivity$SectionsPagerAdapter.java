/*
 * Supplies the five tutorial pages to a ViewPager, building each page as a plain view rather than
 * a fragment. instantiateItem inflates an image-and-text layout, fills it according to position
 * and adds it to the container. The view itself is the page key, so isViewFromObject compares by
 * identity and destroyItem removes that same view. Strings and the inflater come from the owning
 * activity.
 */
package com.solrimex.activities;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrimex.R;

public class TutorialActivity$SectionsPagerAdapter extends PagerAdapter {

        final TutorialActivity activity;

        public TutorialActivity$SectionsPagerAdapter(TutorialActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * Hardcode 5 for image count.
         */
        @Override
        public int getCount() {
            // Must match the cases in instantiateItem, where positions 0 to 4 each have an image
            // and a caption.
            return 5;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With a null parent, the layout root's XML layout parameters are not applied before
            // the view is added to the pager.
            View baseView = activity.getLayoutInflater().inflate(R.layout.item_tutorial_image, null);
            ImageView imageView = (ImageView) baseView.findViewById(R.id.image);
            TextView textView = (TextView) baseView.findViewById(R.id.text);

            // Set appropriate image and text for specific image
            switch (position) {
                // getCount keeps position within 0 to 4, so each page reaches exactly one of these
                // cases.
                case 0:
                    imageView.setImageResource(R.drawable.image_tuto_1);
                    textView.setText(activity.getString(R.string.tutorial_start));
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.image_tuto_2);
                    textView.setText(activity.getString(R.string.tutorial_doubletap));
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.image_tuto_3);
                    textView.setText(activity.getString(R.string.tutorial_active_my_station));
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.image_tuto_4);
                    textView.setText(activity.getString(R.string.tutorial_share_my));
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.image_tuto_5);
                    textView.setText(activity.getString(R.string.tutorial_get_broadcast));
                    break;
            }

            ((ViewPager) container).addView(baseView, 0);
            // The returned view becomes the key later passed to isViewFromObject and destroyItem.
            return baseView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
