package unnamed;

import android.content.Context;

/**
 * 按名称（"R.string.XXX"）取应用的字符串资源
 */
public class PayConstants {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static String getString(String name) {
		return context.getString(context.getResources().getIdentifier(
				name.substring(name.lastIndexOf('.') + 1), "string", context.getPackageName()));
	}
}
