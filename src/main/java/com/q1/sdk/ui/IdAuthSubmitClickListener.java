/*
 * Sends the owner's name and ID inputs, read as they are at click time, to the owner's submit.
 */
package com.q1.sdk.ui;

import android.view.View;

class IdAuthSubmitClickListener implements View.OnClickListener {
    final IdAuthViewHandler owner;

    IdAuthSubmitClickListener(IdAuthViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submit(owner.nameInput.getText().toString(), owner.idInput.getText().toString());
    }
}
