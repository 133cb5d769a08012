/*
 * Final subclass adding no members; all behaviour comes from animator.ViewAnimatorBase.
 */
package app.compat;

public final class ViewAnimatorCompat extends animator.ViewAnimatorBase {

}
