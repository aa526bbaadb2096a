package com.library.okhttp.model;

public class WrongNoteSubject {
}
