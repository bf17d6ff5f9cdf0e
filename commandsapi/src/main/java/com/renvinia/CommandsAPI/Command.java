package com.renvinia.CommandsAPI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a CommandListener method that answers /name with these arguments: space-separated words,
 * a * taking any one word and any other word given as it is. The method takes a Player (then
 * only players can run it) or a CommandSender first, if anything, then a String[] with the words
 * that matched the *s.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Command {

	/** The command's name, ignoring case; "" means the method's name. */
	String name() default "";

	String arguments() default "";

	/** Checked with hasPermission when not "". */
	String permission() default "";
}
