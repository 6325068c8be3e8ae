package com.torrerix.justpay.ServiceList;

// A sub-category or service: an id, a name and an image, as a category has
public class BeautySpaList1 extends CategoryList1 {
}
