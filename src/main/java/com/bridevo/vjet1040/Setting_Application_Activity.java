/*
 * Shows a three-row settings list and opens a dialog for the tapped row: language choice,
 * quick-guide toggle, or about screen. The language and quick-guide dialogs read and write the
 * "AppPrefsStore" preferences through ReadWriteSharedPreferencesApp, under the keys "language_app"
 * and "dontshowswipescreen". Confirming a language applies the locale to this activity's
 * resources, saves it, and finishes with a result code so the launching activity can react. The
 * other dialogs leave the activity open.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnolix.vjet1040aio.adapter.LanguageAdapter;
import com.bridevo.vjet1040.adapter.SettingAdapter;
import com.bridevo.vjet1040.utils.Constant;
import com.telnolix.vjet1040aio.model.ItemSettingModel;
import com.telnolix.vjet1040aio.model.LanguageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Setting_Application_Activity extends Activity {
	
	private ListView lv_App_Settings;
	private SettingAdapter listviewAdapter;
	/**
	 * Rows in display order; each index must match a case in the click switch below, so reordering
	 * rows here without changing the switch opens the wrong dialog.
	 */
	private List<ItemSettingModel> listItems;
	private TextView tv_TitleAppSettings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_application);

		lv_App_Settings = (ListView)findViewById(R.id.lv_App_Settings);
		tv_TitleAppSettings = (TextView)findViewById(R.id.tv_TitleAppSettings);
		Typeface font_type = Typeface.createFromAsset(getAssets(), Global.fontName);
		tv_TitleAppSettings.setTypeface(font_type);
		
		listItems = new ArrayList<ItemSettingModel>();
		// Labels are lower-cased with the default locale, so they follow whichever language is
		// active when the screen is built.
		listItems.add(0, new ItemSettingModel(R.drawable.ic_language, getString(R.string.language).toLowerCase()));
		
		listItems.add(1, new ItemSettingModel(R.drawable.ic_quick_guide, getString(R.string.setting_quick_guide).toLowerCase()));
		
		listItems.add(2, new ItemSettingModel(R.drawable.ic_about, getString(R.string.about).toLowerCase()));
		
		listviewAdapter = new SettingAdapter(getApplicationContext(), listItems);
		
		//add adapter to listview
		lv_App_Settings.setAdapter(listviewAdapter);
		
		
		lv_App_Settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// position is the tapped row's index in listItems; the default branch ignores
				// anything past the three rows.
				switch(position)
				{
					case 0: // language
						DialogSettingLanguageApp();
						break;
					case 1: // quick guide
						DialogShowQuickGuide();
						break;
					case 2: //About application
						DialogAboutApplication();
						break;
					default:
						break;
				}
			}
			
		});
	
	}
	
	/**
	 * Builds the language picker: the spinner lists five LanguageModel entries and preselects the
	 * stored locale code. OK applies and saves the chosen code, then finishes with
	 * CODE_CHANGE_LANGUAGE; Cancel only dismisses.
	 */
	public void DialogSettingLanguageApp()
	{
		
		ArrayList<LanguageModel> list_language = new ArrayList<LanguageModel>();
		list_language.add(new LanguageModel("English", "en"));
		list_language.add(new LanguageModel("Chinese", "zh"));
		list_language.add(new LanguageModel("Spanish", "es"));
		list_language.add(new LanguageModel("Thai", "th"));
		list_language.add(new LanguageModel("Vietnamese", "vi"));
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View setting_language_view = inflater.inflate (R.layout.dialog_setting_language,  null);
		final Spinner spinner_Language = (Spinner)setting_language_view.findViewById (R.id.spinner_Language); 
		
		LanguageAdapter adapter_logo_position = new LanguageAdapter(this, list_language);
    	spinner_Language.setAdapter(adapter_logo_position);
    	
    	// The stored value defaults to "en" when nothing is saved; the loop below matches it
    	// against each entry's locale code, not its display name.
    	String language_saved = new ReadWriteSharedPreferencesApp(this, "AppPrefsStore").ReadParameterString("language_app", "en");
    	int pos_select = -1;
    	for(int i=0; i<list_language.size(); i++)
    	{
    		if(language_saved.equals(list_language.get(i).getLanguageLocale()))
    		{
    			pos_select = i;
    			break;
    		}
    	}
    	
    	// A saved code that is not in the list, say "fr", leaves pos_select at -1, so the spinner
    	// keeps its own initial selection.
    	if(pos_select >= 0)
    	{
    		spinner_Language.setSelection(pos_select);
    	}
    	
		
		new AlertDialog.Builder (this)
	  	.setView(setting_language_view)
	  	.setTitle(getString(R.string.language))    
	  	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() 
		{		    
			@Override	
			public void onClick(DialogInterface dialog, int which) 
			{
				
				// The spinner position indexes list_language directly because the adapter was
				// built from that same list; for example, position 3 gives "th".
				int pos_selected = spinner_Language.getSelectedItemPosition();
				
				String str_locale_language =  list_language.get(pos_selected).getLanguageLocale();
				
				// Locale.setDefault changes the process-wide default used by later toLowerCase and
				// formatting calls. updateConfiguration swaps the base context's resources, so
				// later getString calls on it use the new language.
				Locale locale = new Locale(str_locale_language); 
		        Locale.setDefault(locale);
		        Configuration config = new Configuration(); 
		        config.locale = locale; 
		        
		        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics()); 
		        
		        // Saved after applying, so the next opening of this dialog preselects the new
		        // code.
		        new ReadWriteSharedPreferencesApp(Setting_Application_Activity.this, "AppPrefsStore").WriteParameterString("language_app", str_locale_language);
		        
		        // result code 102: language changed
		        Intent i = getIntent();
		        // Finishing right away means this screen is never redrawn in the new language. The
		        // result only reaches the caller if it started this activity for a result.
		        setResult(Constant.CODE_CHANGE_LANGUAGE, i);
		        finish();
		        
			}         
		})       
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() 
		{		      
			@Override		    
			public void onClick (DialogInterface dialog, int which) 
			{
				dialog.dismiss();		    
			}		
		})      
		.create()      
		.show();    

	    
	}
	
	public void DialogComfirmLanguageChangeSuccess()
	{
		new AlertDialog.Builder (this)      
	  	.setTitle(R.string.language)   
	  	.setMessage(R.string.language_changed_successful)
	  	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() 
		{		    
			@Override	
			public void onClick (DialogInterface dialog, int which) 
			{
				dialog.dismiss();		    
			}		
		})
		.create()      
		.show();    
	}
	
	/**
	 * The checkbox shows the stored flag inverted: 0 means the guide is still to be shown, so the
	 * box is ticked, and any other stored value leaves it clear. OK writes the flag back the same
	 * way, 0 when ticked and 1 when clear; leaving the dialog without OK changes nothing.
	 */
	public void DialogShowQuickGuide()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View quickguide_dialog = inflater.inflate(R.layout.show_quick_guide,  null);
		
		final CheckBox checkBoxShowQuickGuide = (CheckBox) quickguide_dialog.findViewById(R.id.checkBoxShowQuickGuide);
		final ReadWriteSharedPreferencesApp readWriteSharedPreferences = new ReadWriteSharedPreferencesApp(this, "AppPrefsStore");
		int dontshowswipescreen = readWriteSharedPreferences.ReadParameterInt("dontshowswipescreen");
		if(dontshowswipescreen == 0)
			checkBoxShowQuickGuide.setChecked(true);
		else 
			checkBoxShowQuickGuide.setChecked (false);

		
		new AlertDialog.Builder(this)
	  	.setView (quickguide_dialog)
	  	.setTitle(getString(R.string.show_quick_guide))	    
	  	.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() 
		{		    
			@Override	
			public void onClick(DialogInterface dialog, int which) 
			{
				
				if (checkBoxShowQuickGuide.isChecked())
					readWriteSharedPreferences.WriteParameterInt("dontshowswipescreen", 0);
				else 
					readWriteSharedPreferences.WriteParameterInt("dontshowswipescreen", 1);
	
			}         
		})         
		.create()      
		.show();    

	    
	}
	
	/**
	 * Static about screen inflated from a layout; nothing is read or saved.
	 */
	private void DialogAboutApplication()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View view_about_application = inflater.inflate (R.layout.dialog_about_application,  null);
		new AlertDialog.Builder (this) 
	  	.setView (view_about_application)
	  	.setTitle (getString(R.string.about))   
	  	.setPositiveButton (getString(R.string.ok), new DialogInterface.OnClickListener() 
		{		    
			@Override	
			public void onClick (DialogInterface dialog, int which) 
			{
				dialog.dismiss();		    
			}		
		})     		
		.create ()      
		.show();    
		
	}
	
}
