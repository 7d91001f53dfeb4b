/*
 * An activity whose onCreate only runs the base setup and shows nothing.
 */
package com.zenvodor.novflurry;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	

}
