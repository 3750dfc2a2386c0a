/*
 * Shows a splash screen, applies the saved app language, runs the one-time app config setup, and
 * prepares an app folder on external storage holding two logo images and a fonts subfolder copied
 * from the bundled assets. All of this runs on the UI thread inside onCreate. A background thread
 * then waits about two seconds and opens either the swipe tutorial or the main activity, depending
 * on a stored flag. The copy helpers at the bottom are used only by the folder setup.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class Welcome_Screen_Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_sreen_potrait);
		
		// This preferences wrapper supplies both the language and the swipe-screen flag read
		// below.
		ReadWriteSharedPreferencesApp readWrite= new ReadWriteSharedPreferencesApp(Welcome_Screen_Activity.this, "AppPrefsStore");
		
		//Start: Set lang for app
		String lang = readWrite.ReadParameterString("language_app", "en");
	    // With no saved language this falls back to "en". Both the JVM default locale and the base
	    // context's resource configuration are changed, so strings resolved after this call use
	    // the chosen language.
	    Locale locale = new Locale(lang);
	    Locale.setDefault(locale);
	    Configuration config = new Configuration();
	    config.locale = locale;
	    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());		
		//End: Set lang for app
		
		Global global = new Global(getApplicationContext());		
	    // The preferences are kept in a static field of Global, where other code can reach them.
	    Global.appConfigPref = getSharedPreferences(global.APP_CONFIG, Context.MODE_PRIVATE);		
		
		// A missing "appconfig_init" key reads as "no", so on a fresh install the config file
		// setup always runs.
		if (Global.appConfigPref.getString("appconfig_init", "no").equals("no")) //neu chua doc file config app
			global.app_config_file_init();
		
		// The flag is read here into a final local so the anonymous thread below can capture it; 0
		// selects the swipe tutorial.
		final int dontshowswipescreen= readWrite.ReadParameterInt("dontshowswipescreen");
		
		//Tao thu muc trong bo nho 
		CreateDirectoryApplication();
	    
		 // Twenty sleeps of 100 ms give the 2000 ms delay. If the thread is interrupted, the
		 // finally block still navigates, only sooner.
		 Thread welcomeThread = new Thread() {
					 
	            int wait = 0; // bien đêm thoi gian 
	 
	         @Override
	         public void run() {
	            try {
	               super.run();
	               
	               // chờ 2 giây trước khi chuyển sang trang tiếp theo
	               while(wait<2000){
	                  sleep(100);
	                  wait+=100;
	               }
	            } catch (InterruptedException e) {
	               // do nothing
	            } finally {
	               //trang sẽ được gọi nếu Thread trước sẽ hoàn thành
	            	if(dontshowswipescreen==0){
		            	// A flag of 0 opens the swipe tutorial; any other value opens the main
		            	// activity. In both cases finish() drops the splash screen from the back
		            	// stack.
		            	Intent intent = new Intent(Welcome_Screen_Activity.this, SwipePagerActivity.class);
						startActivity(intent);
						finish();
	            	}
	            	else{
	            		Intent intent = new Intent(Welcome_Screen_Activity.this, Mylan_Main_Activity.class);
						startActivity(intent);
						finish();
	            	}

	            }
	         }
	        };
	        welcomeThread.start();		
	}

	public void CreateDirectoryApplication() {	
		
		// The path ends with "/", so file names and "fonts" can be appended directly, as the fonts
		// path below does.
		String path_folder_app = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/" + Global.FOLDER_APPLICATION_NAME + "/";
		File file = new File(path_folder_app);
			
		// mkdirs also creates missing parents. Its result is not checked; the existence check
		// below decides whether any copying happens.
		if (!file.exists() ||  !file.isDirectory())	{
			file.mkdirs();
		}		
		
		if(file.exists() && file.isDirectory()) {
	        InputStream is = null;
	        FileOutputStream fo = null;
	        AssetManager mngr=this.getAssets();
	        File file_telnolix_png = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/" + Global.FOLDER_APPLICATION_NAME + "/" + "logo_telnolix.png");
	        File file_vjetprinter_png = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/" + Global.FOLDER_APPLICATION_NAME + "/" + "logo_vjetprinter.png");
	        // A logo is copied only when it is absent, so a file already on storage is never
	        // overwritten on later launches.
	        if(!file_telnolix_png.exists() ||  !file_telnolix_png.isFile()) {
	            try {
	                is = mngr.open("logo_telnolix.png");
	                // Tai anh logo printer
	                fo=new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/" + Global.FOLDER_APPLICATION_NAME
							+ "/" + "logo_telnolix.png");
	                // The buffer is sized from available(), and the loop writes until read returns
	                // -1. On any failure the exception message is shown as a toast, and the
	                // finally block closes whatever was opened.
	                byte[] data = new byte[is.available()];
	                int bytesRead;
	                while ((bytesRead = is.read(data)) != -1) {
	                    fo.write(data, 0, bytesRead);
	                }
	                fo.flush();
	                fo.close();
	                is.close();
	            } catch (Exception e) {		  		      
	                Toast.makeText(getBaseContext(),e.getMessage() ,Toast.LENGTH_SHORT).show();		        	
	            } finally {
	                closeQuietly(fo);
	                closeQuietly(is);
	            }
	        }
	        // Same copy as above for the second logo.
	        if(!file_vjetprinter_png.exists() ||  !file_vjetprinter_png.isFile()) {
	            try {
	                is = mngr.open("logo_vjetprinter.png");
	                // Tai anh logo printer
	                fo=new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/" + Global.FOLDER_APPLICATION_NAME
							+ "/" + "logo_vjetprinter.png");
	                byte[] data = new byte[is.available()];
	                int bytesRead;
	                while ((bytesRead = is.read(data)) != -1) {
	                    fo.write(data, 0, bytesRead);
	                }
	                fo.close();
	                is.close();
	            } catch (Exception e) {		  		      
	                Toast.makeText(getBaseContext(),e.getMessage() ,Toast.LENGTH_SHORT).show();		        	
	            } finally {
	                closeQuietly(fo);
	                closeQuietly(is);
	            }
	        }
	        String name_folder_font = "fonts";
			String path_folder_font = path_folder_app + name_folder_font;
	        file = new File(path_folder_font);
			// Fonts are copied only when this call has to create the folder. If the folder already
			// exists, nothing is copied, even when it is empty.
			if (!file.exists() ||  !file.isDirectory())	{
				file.mkdirs();
				CopyAssets(name_folder_font, path_folder_font);
			}	        
		}		
	}

	/**
	 * Lists the asset subfolder and copies each entry to the same name under folder_path. A
	 * failure on one file is logged and the loop moves on to the next file.
	 */
	private void CopyAssets(String folder_name, String folder_path)	{
		AssetManager assetManager = getAssets();
		String[] files = null;
		try {
			files = assetManager.list(folder_name);
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}
		for (String filename : files) {
			System.out.println("File name => " + filename);
			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open(folder_name +"/"+ filename);
				out = new FileOutputStream(folder_path +"/"+ filename);
				copyFile(in, out);
				in.close();
				out.flush();
				out.close();
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			} finally {
				closeQuietly(out);
				closeQuietly(in);
			}
		}
	}

	/**
	 * Copies in 1024-byte chunks until end of stream. It leaves both streams open; the caller
	 * closes them.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Null-safe close that swallows IOException, so it can run in finally blocks after streams may
	 * already be closed.
	 */
	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	
}
