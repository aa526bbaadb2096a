package com.library.model.base;

public class ImgObj {
}
