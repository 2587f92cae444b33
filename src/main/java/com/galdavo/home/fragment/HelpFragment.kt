package com.galdavo.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.galdavo.Helpdesk.ViewTickets
import com.galdavo.R

/**
 * The Help tab of the home screen: the door to the help desk's ticket list.
 */
class HelpFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        view.findViewById<Button>(R.id.btn_view_tickets).setOnClickListener {
            startActivity(Intent(activity, ViewTickets::class.java))
        }
        return view
    }
}
