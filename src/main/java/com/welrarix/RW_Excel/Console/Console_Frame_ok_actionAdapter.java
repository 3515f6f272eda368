/*
 * Adapter that forwards every action event it receives to the frame's ok_actionPerformed handler,
 * passing the event through unchanged.
 */
package com.welrarix.RW_Excel.Console;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Console_Frame_ok_actionAdapter implements ActionListener{
    Console_Frame  adaptee;

    Console_Frame_ok_actionAdapter(Console_Frame  adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.ok_actionPerformed(e);
    }
}
