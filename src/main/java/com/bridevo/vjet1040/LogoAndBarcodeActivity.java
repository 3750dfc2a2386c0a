/*
 * Shows a menu of logo and barcode tools and opens the matching screen when an entry is tapped.
 * onCreate fills listItems with three fixed entries, plus a fourth only in the Cyklop build, and
 * gives them to a SettingAdapter. The click listener maps the tapped position straight to an
 * activity, so the order of entries in listItems must match the cases of its switch.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevo.vjet1040.adapter.SettingAdapter;
import com.telnolix.vjet1040aio.model.ItemSettingModel;
import com.bridevo.vjet1040.utils.EnumApp;
import com.telnolix.vjet1040aio.LogoCreateCustomStringActivity;
import com.telnolix.vjet1040aio.LogoFromPrinterActivity;
import com.telnolix.vjet1040aio.LogoGenerateBarcodeActivity;
import com.telnolix.vjet1040aio.LogoUpdateLogoActivity;

import java.util.ArrayList;
import java.util.List;

public class LogoAndBarcodeActivity extends Activity{
	private ListView lv_LogoAndBarcode;
	private SettingAdapter listviewAdapter;
	private TextView tv_TitleLogoAndBarcode;

	private List<ItemSettingModel> listItems;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_and_barcode);
		
		lv_LogoAndBarcode = (ListView) findViewById(R.id.lv_LogoAndBarcode);
		tv_TitleLogoAndBarcode = (TextView)findViewById(R.id.tv_TitleLogoAndBarcode);
		
		Typeface font_type = Typeface
				.createFromAsset(getAssets(),Global.fontName);
		tv_TitleLogoAndBarcode.setTypeface(font_type);
		
		
		// Each entry is added at an explicit index, and indices 0 to 3 must stay in the same order
		// as the click cases below.
		listItems = new ArrayList<ItemSettingModel>();
		// Only this label is lowercased.
		listItems.add(0, new ItemSettingModel(R.drawable.ic_barcode, getString(R.string.generate_barcode).toLowerCase()));
		listItems.add(1, new ItemSettingModel(R.drawable.ic_custom_string, getString(R.string.create_custom_string)));
		listItems.add(2, new ItemSettingModel(R.drawable.ic_logo, getString(R.string.update_logo_normal)));
		// The fourth entry exists only in the Cyklop build, so position 3 can be tapped only
		// there.
		if(Global.builOfAgent == EnumApp.BuildOfAgent.Cyklop) {
			listItems.add(3, new ItemSettingModel(R.drawable.ic_logo, getString(R.string.logo_from_printer)));
		}
		
		listviewAdapter = new SettingAdapter(this.getApplicationContext(), listItems);
		lv_LogoAndBarcode.setAdapter(listviewAdapter);
		
		lv_LogoAndBarcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position is the row index in listItems; any position above 3 does nothing.
				switch (position) {
				case 0:
					startActivity(new Intent(getApplicationContext(), LogoGenerateBarcodeActivity.class));
					break;
				case 1:
					startActivity(new Intent(getApplicationContext(), LogoCreateCustomStringActivity.class));
					break;
				case 2:
					startActivity(new Intent(getApplicationContext(), LogoUpdateLogoActivity.class));
					break;
				case 3:
					startActivity(new Intent(getApplicationContext(), LogoFromPrinterActivity.class));
					break;
				default:
					break;
				}
				
			}
		});
	}
	
}
