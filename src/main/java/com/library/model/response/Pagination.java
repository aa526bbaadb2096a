package com.library.model.response;

public class Pagination {
}
