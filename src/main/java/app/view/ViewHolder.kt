/*
 * Declares a BaseHolder that takes a View and adds no members.
 */
package app.view

import android.view.View

class ViewHolder(view: View) : BaseHolder {
}
