/*
 * Screen shown after registration. It reads the new user's id from the uid string extra and offers
 * three buttons. Back closes the screen. Modify opens UserInfoModify with the id as an int _id
 * extra, and login opens UserLogin; both of these also close this screen.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.lorrilor.ca.R;

public class UserRegisterDone extends Activity implements View.OnClickListener {
	private ImageButton backButton;
	private Button modifyButton;
	private Button loginButton;
	private String uid;
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.register_done_back:
			finish();
			break;
		case R.id.register_done_modify:
			intent = new Intent(this, UserInfoModify.class);
			// uid must be a decimal integer string; a missing or non-numeric extra makes parseInt
			// throw here.
			intent.putExtra("_id", Integer.parseInt(uid));
			startActivity(intent);
			finish();
			break;
		case R.id.register_done_login:
			intent = new Intent(this, UserLogin.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_done);
		
		// This is null when the starting intent has no uid extra. Only the modify button uses it.
		uid = this.getIntent().getStringExtra("uid");
		
		backButton = (ImageButton) this.findViewById(R.id.register_done_back);
		backButton.setOnClickListener(this);
		
		modifyButton = (Button) this.findViewById(R.id.register_done_modify);
		modifyButton.setOnClickListener(this);
		
		loginButton = (Button) this.findViewById(R.id.register_done_login);
		loginButton.setOnClickListener(this);
	}
	
}
