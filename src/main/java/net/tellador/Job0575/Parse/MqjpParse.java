/*
 * Declares an empty public class with no fields or methods.
 */
package net.tellador.Job0575.Parse;

public class MqjpParse {

}
