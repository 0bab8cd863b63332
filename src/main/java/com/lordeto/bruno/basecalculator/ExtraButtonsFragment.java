/*
 * Inflates a panel of letter-digit buttons from G through Z, plus operator, equals and close
 * buttons, and forwards every click to the hosting MainActivity. Each letter button passes its
 * uppercase char to NumberClicked, the operator buttons call division, multiply, minus or plus,
 * equals calls equalsButton, and close calls openExtra(1). The fragment keeps no calculator state
 * of its own: it only holds the button references, and all input handling and results live in the
 * activity. It works only while attached to a MainActivity, because every listener casts
 * getActivity() to that type on each click.
 */
package com.lordeto.bruno.basecalculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class ExtraButtonsFragment extends Fragment{

    /**
     * Letter-digit buttons, assigned in onCreateView and null until the view has been created.
     */
    Button numG;
    Button numH;
    Button numI;
    Button numJ;
    Button numK;
    Button numL;
    Button numM;
    Button numN;
    Button numO;
    Button numP;
    Button numQ;
    Button numR;
    Button numS;
    Button numT;
    Button numU;
    Button numV;
    Button numW;
    Button numX;
    Button numY;
    Button numZ;
    /**
     * Operator, equals and close buttons of this panel, looked up by ids that end in 2 or by
     * close_extra.
     */
    Button division;
    Button multiply;
    Button minus;
    Button plus;
    Button equals;
    Button closeExtra;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself, and attaching it here too would add it twice.
        View view = inflater.inflate(R.layout.fragment_extra_buttons, container, false);

        // Lookups must run on the freshly inflated view before any listener is set, since a
        // missing id yields null and the matching setOnClickListener call would throw
        // NullPointerException.
        numG = (Button) view.findViewById(R.id.numG);
        numH = (Button) view.findViewById(R.id.numH);
        numI = (Button) view.findViewById(R.id.numI);
        numJ = (Button) view.findViewById(R.id.numJ);
        numK = (Button) view.findViewById(R.id.numK);
        numL = (Button) view.findViewById(R.id.numL);
        numM = (Button) view.findViewById(R.id.numM);
        numN = (Button) view.findViewById(R.id.numN);
        numO = (Button) view.findViewById(R.id.numO);
        numP = (Button) view.findViewById(R.id.numP);
        numQ = (Button) view.findViewById(R.id.numQ);
        numR = (Button) view.findViewById(R.id.numR);
        numS = (Button) view.findViewById(R.id.numS);
        numT = (Button) view.findViewById(R.id.numT);
        numU = (Button) view.findViewById(R.id.numU);
        numV = (Button) view.findViewById(R.id.numV);
        numW = (Button) view.findViewById(R.id.numW);
        numX = (Button) view.findViewById(R.id.numX);
        numY = (Button) view.findViewById(R.id.numY);
        numZ = (Button) view.findViewById(R.id.numZ);

        division = (Button) view.findViewById(R.id.division2);
        multiply = (Button) view.findViewById(R.id.multiply2);
        minus = (Button) view.findViewById(R.id.minus2);
        plus = (Button) view.findViewById(R.id.plus2);
        equals = (Button) view.findViewById(R.id.equals2);
        closeExtra = (Button) view.findViewById(R.id.close_extra);


        // Each listener resolves getActivity() when clicked, not when created, so it reaches
        // whichever activity hosts the fragment at that moment; a detached fragment gets null
        // there and the call throws.
        numG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('G');
            }
        });

        numH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('H');
            }
        });

        numI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('I');
            }
        });

        numJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('J');
            }
        });

        numK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('K');
            }
        });

        numL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('L');
            }
        });

        numM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('M');
            }
        });

        numN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('N');
            }
        });

        numO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('O');
            }
        });

        numP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('P');
            }
        });

        numQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('Q');
            }
        });

        numR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('R');
            }
        });

        numS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('S');
            }
        });

        numT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('T');
            }
        });

        numU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('U');
            }
        });

        numV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('V');
            }
        });

        numW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('W');
            }
        });

        numX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('X');
            }
        });

        numY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('Y');
            }
        });

        numZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).NumberClicked('Z');
            }
        });

        // The operator listeners pass no argument, so the fragment supplies no operand and the
        // activity works only from its own stored input.
        division.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).division();
            }
        });
        multiply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).multiply();
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).minus();
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).plus();
            }
        });

        // equalsButton is called with no value, so the result is taken entirely from what the
        // activity has gathered through earlier NumberClicked and operator calls.
        equals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).equalsButton();
            }
        });

        // Close does not remove the fragment itself; hiding the panel relies on the activity's
        // openExtra handling the argument 1.
        closeExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).openExtra(1);
            }
        });
        // The returned view is what the framework places into the container, carrying the
        // listeners attached above.
        return view;
    }
}
