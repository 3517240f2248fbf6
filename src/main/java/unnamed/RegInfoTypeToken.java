/*
 * TypeToken subclass that supplies RegInfo's generic Type when RegInfoStore parses stored JSON.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

 class RegInfoTypeToken extends TypeToken<RegInfo> {
	 RegInfoTypeToken() {
	}
}
