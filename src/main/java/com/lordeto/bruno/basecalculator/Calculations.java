package com.lordeto.bruno.basecalculator;

public class Calculations {
    /*create a calculation object that can be used with the database handler with:
      an Id (primary key + autoincrement)
      a calculationName */

    private	int		_id;
    private String	_calculationname;


    /**
     * The id stays 0 until set_id is called. addCalculation never writes it, because the database
     * assigns the id on insert.
     */
    public Calculations(String calculationname){
        _calculationname = calculationname;
    }

    public void set_id(int _id){
        this._id = _id;
    }
    public void set_calculationname(String _calculationname){
        this._calculationname = _calculationname;
    }

    public int	        get_id(){
        return _id;
    }
    public String		get_calculationname(){
        return _calculationname;
    }
}
