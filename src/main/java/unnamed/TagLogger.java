package unnamed;

/**
 * 带标签的日志记录器
 */
public class TagLogger {

	private final String tag;

	private TagLogger(String tag) {
		this.tag = tag;
	}

	public static TagLogger forTag(String tag) {
		return new TagLogger(tag);
	}
}
