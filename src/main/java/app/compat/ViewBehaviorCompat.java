/*
 * Final subclass adding no members; all behaviour comes from behavior.ViewBehaviorBase.
 */
package app.compat;

public final class ViewBehaviorCompat extends behavior.ViewBehaviorBase {

}
