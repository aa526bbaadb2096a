package com.library.model.entity;

public class ResourceDetailObj {
}
