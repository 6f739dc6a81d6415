/*
 * Wraps the note bottom sheet, giving typed access to nine children under a LinearLayout root: two
 * buttons, a text field, two images, three LinearLayout containers and a RecyclerView. Callers
 * come in through inflate or bind; bind checks the nine ids one after another and builds the
 * object only when all of them are found. A failed lookup ends the block with id still set, and
 * the code after the block turns that id into the resource name in the thrown exception.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class NoteBottmSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAddNote;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatEditText edNote;

  @NonNull
  public final ImageView ivAddNote;

  @NonNull
  public final ImageView ivNewAddNote;

  @NonNull
  public final LinearLayout llAddNotes;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final LinearLayout llNotesList;

  /**
   * Only the RecyclerView itself is held; setting its adapter and layout manager is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView recyclerNote;

  /**
   * The parameters follow the same order as the lookups in bind, so a new child has to be added in
   * all three places: field, lookup and argument list.
   */
  private NoteBottmSheetBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnAddNote,
      @NonNull AppCompatButton btnSubmit, @NonNull AppCompatEditText edNote,
      @NonNull ImageView ivAddNote, @NonNull ImageView ivNewAddNote,
      @NonNull LinearLayout llAddNotes, @NonNull LinearLayout llNotes,
      @NonNull LinearLayout llNotesList, @NonNull RecyclerView recyclerNote) {
    this.rootView = rootView;
    this.btnAddNote = btnAddNote;
    this.btnSubmit = btnSubmit;
    this.edNote = edNote;
    this.ivAddNote = ivAddNote;
    this.ivNewAddNote = ivNewAddNote;
    this.llAddNotes = llAddNotes;
    this.llNotes = llNotes;
    this.llNotesList = llNotesList;
    this.recyclerNote = recyclerNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteBottmSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteBottmSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attachToParent only decides whether it is added in the
    // next step, and true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.note_bottm_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteBottmSheetBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report the id last looked up.
    int id;
    missingId: {
      // The lookups run in a fixed order and stop at the first miss, so if btn_add_note and
      // recyclerNote are both absent, only btn_add_note is reported.
      id = R.id.btn_add_note;
      AppCompatButton btnAddNote = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNote == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ed_note;
      AppCompatEditText edNote = ViewBindings.findChildViewById(rootView, id);
      if (edNote == null) {
        break missingId;
      }

      id = R.id.iv_add_note;
      ImageView ivAddNote = ViewBindings.findChildViewById(rootView, id);
      if (ivAddNote == null) {
        break missingId;
      }

      id = R.id.iv_new_add_note;
      ImageView ivNewAddNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNewAddNote == null) {
        break missingId;
      }

      // This id and the three after it are camelCase in the layout, unlike the snake_case ids
      // above, so the R.id names must match that spelling.
      id = R.id.llAddNotes;
      LinearLayout llAddNotes = ViewBindings.findChildViewById(rootView, id);
      if (llAddNotes == null) {
        break missingId;
      }

      id = R.id.llNotes;
      LinearLayout llNotes = ViewBindings.findChildViewById(rootView, id);
      if (llNotes == null) {
        break missingId;
      }

      id = R.id.llNotesList;
      LinearLayout llNotesList = ViewBindings.findChildViewById(rootView, id);
      if (llNotesList == null) {
        break missingId;
      }

      id = R.id.recyclerNote;
      RecyclerView recyclerNote = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNote == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new NoteBottmSheetBinding((LinearLayout) rootView, btnAddNote, btnSubmit, edNote,
          ivAddNote, ivNewAddNote, llAddNotes, llNotes, llNotesList, recyclerNote);
    }
    // For example, if every view up to iv_new_add_note is found but llAddNotes is not, id equals
    // R.id.llAddNotes and the exception text ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
