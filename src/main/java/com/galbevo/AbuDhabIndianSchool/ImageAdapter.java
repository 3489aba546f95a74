/*
 * Feeds a gallery view one image cell per picture path read from Database_AboutUsGalleryImages.
 * The constructor reads all the paths once. getView reuses a cell when one is passed in and hands
 * the path at that position to the shared ImageLoader. The loader shows placeholders while
 * loading, for an empty path or on failure, and caches results in memory and on disk.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galbevo.AbuDhabIndianSchool.Database.Database_AboutUsGalleryImages;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageAdapter extends BaseAdapter {

	/**
	 * Static, so each new adapter replaces the paths for every existing instance as well.
	 */
	private static String[] imagePaths;

	private LayoutInflater inflater;

	private DisplayImageOptions options;
	private Database_AboutUsGalleryImages database;

	ImageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		database = new Database_AboutUsGalleryImages(context);
		imagePaths = database.getPictures();

		// RGB_565 uses half the bitmap memory of ARGB_8888 by dropping alpha, and a corner radius
		// of 0 keeps the images square.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		return imagePaths.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled view is cast directly, so the root of item_gallery_image must be an
		// ImageView.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = (ImageView) inflater.inflate(
					R.layout.item_gallery_image, parent, false);
		}

		ImageLoader.getInstance().displayImage(imagePaths[position], imageView, options);

		return imageView;
	}
}
