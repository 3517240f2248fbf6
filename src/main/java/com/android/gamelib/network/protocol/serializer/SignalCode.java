/*
 * Binds a message class to its code for MessageRecognizer.addClass; encrypt and autoRetry default
 * to true.
 */
package com.android.gamelib.network.protocol.serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 这个注解跟一个消息码绑定
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SignalCode {
	// With the default 0, addClass would register the class under code 0.
	int messageCode() default 0;
	boolean encrypt() default true;
	boolean autoRetry() default true;
}
