/*
 * SAX handler that builds a province, city and district tree from XML. startElement creates a
 * fresh model for each such element, and endElement attaches the finished child to the parent that
 * is current at that moment, so nesting in the document decides where each item lands. Read the
 * result through getProvinces once parsing has ended.
 */
package com.alritro.utils;

import com.nortatra.kuso.model.CityModel;
import com.nortatra.kuso.model.DistrictModel;
import com.nortatra.kuso.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class CityXmlHandler extends DefaultHandler {
    private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();

    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    /**
     * These hold the most recently opened element of each level, and that is the parent a closing
     * child is added to.
     */
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();
    DistrictModel currentDistrict = new DistrictModel();


    @Override
    public void startDocument() {

    }

    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes attr) {

        if (qName.equals("province")) {
            currentProvince = new ProvinceModel();
            // Names are read by attribute index, not by attribute name, so the name must be the
            // first attribute. For districts, the zipcode must be the second.
            currentProvince.setName(attr.getValue(0));
            currentProvince.setCityList(new ArrayList<CityModel>());

        } else if (qName.equals("city")) {
            currentCity = new CityModel();
            currentCity.setName(attr.getValue(0));
            currentCity.setDistrictList(new ArrayList<DistrictModel>());

        } else if (qName.equals("district")) {
            currentDistrict = new DistrictModel();
            currentDistrict.setName(attr.getValue(0));
            currentDistrict.setZipcode(attr.getValue(1));


        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        if (qName.equals("district")) {
            currentCity.getDistrictList().add(currentDistrict);//区放入市中

        } else if (qName.equals("city")) {
            currentProvince.getCityList().add(currentCity);//市放入省中

        } else if (qName.equals("province")) {
            // A province joins the result only at its closing tag, after all its cities have been
            // attached.
            provinces.add(currentProvince);//将省添加到集合

        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }
}
