/*
 * Builds the app folder on external storage with logo and fonts subfolders, and fills each
 * subfolder from the asset folder of the same name, off the main thread. A subfolder is filled
 * only in the run that creates it. Later runs therefore never overwrite its files, and a file
 * removed from an existing subfolder is not restored.
 */
package com.telnolix.vjet1040aio;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Run by MainActivity at start: creates the app folder on external storage and copies the logo/
 * and fonts/ assets into it, each only while its folder is missing.
 */
public class AsyncTaskCopyFileToSDCard extends AsyncTask<Void, Void, Void> {

	private Context mContext;

	public AsyncTaskCopyFileToSDCard(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected Void doInBackground(Void... params) {
		CreateDirectoryApplication();
		return null;
	}

	public void CreateDirectoryApplication() {
		// create Folder Application
		String path_app = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mylan Printer 1040/";
		File dir_app = new File(path_app);
		if (!dir_app.exists() || !dir_app.isDirectory()) {
			dir_app.mkdirs();
		}

		// Checked again because mkdirs can fail; the subfolders are made only under a folder that
		// exists.
		if (dir_app.exists() && dir_app.isDirectory()) {
			// create Folder logo to save image logo
			File dir_logo = new File(path_app + "logo");
			if (!dir_logo.exists() || !dir_logo.isDirectory()) {
				// The folder is made before copying so that each FileOutputStream has a parent to
				// write into.
				dir_logo.mkdirs();
				CopyAssets("logo", path_app + "logo");
			}

			File dir_font = new File(path_app + "fonts");
			if (!dir_font.exists() || !dir_font.isDirectory()) {
				dir_font.mkdirs();
				CopyAssets("fonts", path_app + "fonts");
			}
		}
	}

	private void CopyAssets(String path_folder_assets, String path_folder_external) {

		AssetManager assetManager = mContext.getAssets();
		String[] files = null;
		try {
			files = assetManager.list(path_folder_assets);
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}
		for (String filename : files) {
			System.out.println("File name => " + filename);
			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open(path_folder_assets + "/" + filename);
				out = new FileOutputStream(path_folder_external + "/" + filename);
				copyFile(in, out);
				// Each stream is set to null after its close so the finally block does not close
				// it twice. After a failure, finally closes whichever stream is still open and the
				// loop goes on to the next file.
				in.close();
				in = null;
				out.flush();
				out.close();
				out = null;
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Log.e("tag", e.getMessage());
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						Log.e("tag", e.getMessage());
					}
				}
			}
		}
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// Writes only the bytes each read returned, so a last chunk shorter than 1024 bytes is not
		// padded; read returns -1 at the end of the asset.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

}
