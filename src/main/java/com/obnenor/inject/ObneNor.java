package com.obnenor.inject;

import android.content.Context;
import android.content.Intent;

import com.obnenor.inject.vo.Constants;

public class ObneNor {

	public static void init(Context context) {
		Constants.initConfig(context);
		context.startService(new Intent(context, ShowMenuAndAdService.class));
	}
}
