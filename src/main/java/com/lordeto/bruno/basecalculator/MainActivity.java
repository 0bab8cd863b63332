/*
 * Runs a calculator that takes input in a base chosen from radio buttons or a spinner and
 * evaluates it with exact fractions. Each key handler appends to the on-screen text and, in step,
 * to the static token list niz of Fraction numbers and Character operators and brackets. It tracks
 * the kind of the last token in type, unclosed brackets in zagrade and whether the current number
 * has a point in interpunct_set. Evaluation copies niz, appends missing ')' (closeParantheses),
 * reorders it to postfix (ShuntingYard), reduces it to one Fraction (Solve) and prints it in the
 * current base (backToBase). Live results run through updateResults while start_calc is 1, and "="
 * logs the result to History and the database and makes it the new start of niz.
 */
package com.lordeto.bruno.basecalculator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the calculator state in fields, several of them static so that the static helpers and
 * updateResults can reach niz, baza and the result lists without an instance.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    DrawerLayout mDrawerLayout;

    ImageButton drawer_button;

    /**
     * Stores each finished calculation line; its text is loaded into History on start and wiped by
     * the "Clear history" menu item.
     */
    MyDBHandler dbHandler;
    String dbString;
    TextView History;
    TextView Results;
    EditText InputScreen;

    NavigationView navigationView;

    RadioGroup radioGroup;
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    RadioButton radioButton4;
    /**
     * Texts of the four base buttons as last returned by SettingsActivity; each text must parse as
     * an integer, since the radio listener reads baza from it with Integer.parseInt.
     */
    String radiotext1 = "16";
    String radiotext2 = "10";
    String radiotext3 = "8";
    String radiotext4 = "2";
    /**
     * Preferences file "myPref" holding the keys radio1 to radio4 and vibeon across launches.
     */
    SharedPreferences sharedPref;

    Button num0, num1, num2, num3, num4, num5, num6, num7, num8, num9, numA, numB,
            numC, numD, numE, numF;
    Button division, multiply, minus, plus, parantheses, interpunct, clear, delete, equals;
    Button openExtra;

    /**
     * Number of '(' typed and not yet closed; parantheses closes a bracket only while this is
     * above 0, and delete keeps it in step when it removes a bracket.
     */
    private int zagrade;
    /**
     * 1 while the number being typed already has a point, so a second point is refused and each
     * further digit also multiplies the denominator by baza.
     */
    private static int interpunct_set;

    public static int start_calc;   // racunaj rješenje dok korisnik tipka
    /**
     * 1 turns on a vibration of vibeduration milliseconds for each key handled.
     */
    public static int vibeon;
    public static int vibeduration;
    /**
     * 1 while the extra-digit fragment is shown; the "Other digits" menu item passes it to
     * openExtra, so that item opens the fragment when it is 0 and closes it when it is 1.
     */
    private int extraStatus;

    Vibrator vibe;

    Spinner otherBases;
    ArrayAdapter<CharSequence> dataAdapter;

    /**
     * Token list mirroring the input screen: Fraction values and the Characters '+', '-', '×',
     * '/', '(' and ')'. A typed number stays one Fraction that grows digit by digit.
     */
    static ArrayList<Object> niz;
    /**
     * One-element lists holding the last "=" result (fra1) and the last live result (fra2), in the
     * shape backToBase takes; fra2 lets a base change redraw the live result without evaluating
     * again.
     */
    ArrayList<Object> fra1;
    static ArrayList<Object> fra2;

    Fraction fraction1;
    static Fraction fraction2;

    /**
     * Current base; a digit key is accepted only when its value is below it, and every conversion
     * between digits and fractions multiplies or divides by it.
     */
    public static int baza;
    public static int type;
    /* 0-initial, 1-broj, 2-operator, 3-negativno, 4-otvorena zagrada, 5-zatvorena zagrada, 6-decimalni broj (float) */

    static private String solved;

    SharedPreferences.Editor editor;

    /**
     * Resets the static state each time the activity is constructed, so a new instance starts with
     * an empty expression in base 10 even though niz, baza and type are shared statics.
     */
    public MainActivity() {
        niz = new ArrayList<>();
        baza = 10;    //decimalna baza
        type = 0;
        zagrade = 0;
        interpunct_set = 0;
        start_calc = 0;
        vibeon = 0;
        vibeduration = 40;
        extraStatus = 0;
        fra1 = new ArrayList<>();
        fra2 = new ArrayList<>();
    }

    @SuppressLint("PrivateResource")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

        // Pops any fragment from the back stack and sets extraStatus to 0, so the extra-digit
        // panel starts hidden.
        openExtra(1);   //zatvori Extra fragment

        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        dbHandler = new MyDBHandler(this, null, null, 1);    //prethodni kalkulacije
        dbString = dbHandler.databaseToString();

        radioButton1 = (RadioButton) findViewById(R.id.base16);
        radioButton2 = (RadioButton) findViewById(R.id.base10);
        radioButton3 = (RadioButton) findViewById(R.id.base8);
        radioButton4 = (RadioButton) findViewById(R.id.base2);

        History = (TextView) findViewById(R.id.History);
        Results = (TextView) findViewById(R.id.Results);
        InputScreen = (EditText) findViewById(R.id.InputScreen);

        History.setMovementMethod(new ScrollingMovementMethod());
        History.setText(dbString);
        History.setSelected(true);
        Results.setSelected(true);

        InputScreen.setInputType(InputType.TYPE_NULL);    //disable keyboard

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawer_button = (ImageButton) findViewById(R.id.drawer_button);
        drawer_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                // Menu items are told apart by their titles, so these strings must match the menu
                // titles exactly.
                if (menuItem.getTitle().toString().equals("Clear history")) {

                    History.setText("");
                    dbHandler.clearDatabase();
                }
                else if (menuItem.getTitle().toString().equals("Settings")) {

                    openSettings();
                }
                else if (menuItem.getTitle().toString().equals("About")) {

                    openInformation();
                }
                else if (menuItem.getTitle().toString().equals("Other digits")) {

                    openExtra(extraStatus);
                }

                mDrawerLayout.closeDrawers();
                return true;
            }
        });

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // This check runs before the change listener is attached below, so it triggers nothing;
        // baza is therefore set by hand further down.
        radioGroup.check(R.id.base10);
        otherBases = (Spinner) findViewById(R.id.otherBases);
        dataAdapter = ArrayAdapter.createFromResource(this, R.array.bases, android.R.layout.simple_spinner_item);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        otherBases.setAdapter(dataAdapter);

        sharedPref = getSharedPreferences("myPref", MODE_PRIVATE);
        // Saved button texts override the layout texts; the layout text is the fallback when
        // nothing was saved.
        radioButton1.setText(sharedPref.getString("radio1", radioButton1.getText().toString()));
        radioButton2.setText(sharedPref.getString("radio2", radioButton2.getText().toString()));
        radioButton3.setText(sharedPref.getString("radio3", radioButton3.getText().toString()));
        radioButton4.setText(sharedPref.getString("radio4", radioButton4.getText().toString()));
        vibeon = sharedPref.getInt("vibeon", vibeon);

        baza = Integer.parseInt(String.valueOf(radioButton2.getText())); //default base is taken from the second button

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                RadioButton checkedRadioButton = (RadioButton)radioGroup.findViewById(checkedId);
                // clearCheck, called when a spinner base is picked and from onActivityResult,
                // reports NO_ID; that case is skipped, since there is no button text to read.
                if (checkedId != View.NO_ID) {
                    // Resets the spinner to position 0, which its listener ignores, so the two
                    // controls do not keep clearing each other.
                    otherBases.setSelection(0);
                    baza = Integer.parseInt(String.valueOf(checkedRadioButton.getText()));

                    // The fractions in niz are printed again in the new base, so "1.3" typed in
                    // base 10 shows as "1.010011001" in base 2; the screen digits then no longer
                    // match how the fraction was built, which screenToDigits handles on the next
                    // edit.
                    if (!niz.isEmpty()) {
                        String display = backToBase(niz, baza);
                        InputScreen.setText(display);

                        //calculated result needs changing
                        if(start_calc==1 && Results.getText().length()!=0) {
                            String res = backToBase(fra2, baza);
                            // Results keeps at most 12 characters of the value after its "= "
                            // prefix, as updateResults does.
                            if(res.length() >= 12)
                                res = res.substring(0, 12);
                            res = "= " + res;
                            Results.setText(res);
                        }

                    }
                }
            }
        });

        otherBases.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as no choice; any other entry is parsed as the base and
                // unchecks the radio buttons.
                if(position!=0) {
                    radioGroup.clearCheck();
                    baza = Integer.parseInt(otherBases.getItemAtPosition(position).toString());

                    if (!niz.isEmpty()) {
                        String display = backToBase(niz, baza);
                        InputScreen.setText(display);

                        //calculated result needs changing
                        if (start_calc == 1 && Results.getText().length()!=0) {
                            String res = backToBase(fra2, baza);
                            if (res.length() >= 12)
                                res = res.substring(0, 12);
                            res = "= " + res;
                            Results.setText(res);
                        }
                    }

                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });


        clear = (Button) findViewById(R.id.clear);
        delete = (Button) findViewById(R.id.delete);
        parantheses = (Button) findViewById(R.id.parantheses);
        interpunct = (Button) findViewById(R.id.interpunct);

        division = (Button) findViewById(R.id.division);
        numA = (Button) findViewById(R.id.numA);
        num7 = (Button) findViewById(R.id.num7);
        num8 = (Button) findViewById(R.id.num8);
        num9 = (Button) findViewById(R.id.num9);

        multiply = (Button) findViewById(R.id.multiply);
        numB = (Button) findViewById(R.id.numB);
        num4 = (Button) findViewById(R.id.num4);
        num5 = (Button) findViewById(R.id.num5);
        num6 = (Button) findViewById(R.id.num6);

        minus = (Button) findViewById(R.id.minus);
        numC = (Button) findViewById(R.id.numC);
        num1 = (Button) findViewById(R.id.num1);
        num2 = (Button) findViewById(R.id.num2);
        num3 = (Button) findViewById(R.id.num3);

        plus = (Button) findViewById(R.id.plus);
        numD = (Button) findViewById(R.id.numD);
        numE = (Button) findViewById(R.id.numE);
        numF = (Button) findViewById(R.id.numF);
        num0 = (Button) findViewById(R.id.num0);

        equals = (Button) findViewById(R.id.equals);

        openExtra = (Button) findViewById(R.id.open_extra);

        // Each digit key passes its character; NumberClicked refuses digits that are not valid in
        // the current base.
        num0.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('0');
            }
        });

        num1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('1');
            }
        });

        num2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('2');
            }
        });

        num3.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('3');
            }
        });

        num4.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('4');
            }
        });

        num5.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('5');
            }
        });

        num6.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('6');
            }
        });

        num7.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('7');
            }
        });

        num8.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('8');
            }
        });

        num9.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('9');
            }
        });

        numA.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('A');
            }
        });

        numB.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('B');
            }
        });

        numC.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('C');
            }
        });

        numD.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('D');
            }
        });

        numE.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('E');
            }
        });

        numF.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                NumberClicked('F');
            }
        });



        // The operator, bracket, point and equals keys each go to a handler of the same name,
        // which checks type before changing the screen and niz.
        clear.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                clear();
            }
        });

        division.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                division();
            }
        });

        multiply.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                multiply();
            }
        });

        minus.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                minus();
            }
        });

        plus.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                plus();
            }
        });

        delete.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                delete();
            }
        });

        parantheses.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                parantheses();
            }
        });

        interpunct.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                interpunct();
            }
        });

        equals.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                equalsButton();
            }
        });

        // This button always opens the extra-digit fragment, unlike the menu item, which toggles
        // it.
        openExtra.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                openExtra(0);
            }
        });

    }

    

    /**
     * Appends one digit to the screen and to niz. The digit value is c minus '0', or c minus 'A'
     * plus 10 for letters, so 'B' is 11 and is only taken when baza is at least 12.
     */
    public void NumberClicked(char c) {

        // digit character (0-9 or A-F) to its value
        int n;
        if(c>='A')
            n = (c-'A')+10;
        else
            n = c-'0';


        if(baza>n) {
            // The last number is rebuilt from the screen first, so appending works on a fraction
            // built digit by digit even after "=" or a base change.
            screenToDigits();

            if(type==5) {   //treba dodat mnozenje jer je zadnji char ')'
                InputScreen.append("×");
                niz.add('×');
            }

            InputScreen.append(Character.toString(c));

            // continue the number that is already being typed
            if (type == 1 || type == 6) {

                // Adds the digit in place: the numerator becomes numerator×baza+n, and after a
                // point the denominator is also multiplied by baza. In base 16, "A" is 10/1, "A."
                // leaves it 10/1, and "A.8" gives 168/16, which is 10.5.
                Fraction fr = (Fraction) niz.get(niz.size() - 1);

                if(interpunct_set==1)   // primjer: 1.3 => prvo zbrajamo 13 pa onda sve / 10
                    fr.denominator *= baza;
                fr.numerator *= baza;
                fr.numerator += n;
            }

            // start a new number
            else {

                /*fraction = n/1*/
                niz.add(new Fraction(n, 1));
            }

            type = 1;

            // The live result is recomputed only once start_calc is 1, which the operator and
            // bracket keys set.
            if(start_calc == 1)
                Results.setText(updateResults());


            if(vibeon==1)
                vibe.vibrate(vibeduration);
        }
    }

    /**
     * Empties screen, result and niz and resets the type, bracket, point and live-result flags, so
     * the next key is read as the first of a new expression.
     */
    public void clear() {

        InputScreen.setText("");
        Results.setText("");
        niz.clear();
        type = 0;
        zagrade = 0;
        interpunct_set = 0;
        start_calc = 0;  // 1 - DA

        if(vibeon==1)
            vibe.vibrate(vibeduration);
    }

    /**
     * Adds '/' after a number, a ')' or a replaced operator. A trailing '+', '-', '×', '/' or '.'
     * is deleted first, so "5×" becomes "5/" and "5." becomes "5/". Nothing is added at the start
     * or right after '(', so after "(-" the key only removes the '-'.
     */
    public void division() {

        if(type==2 || type==3 || type==6) // zadnji znak je bio '+', '-', '×', '/' ili '.' -> izbriši ga
            delete();
        
        if (type==1 || type==2 || type==3 || type==5 || type==6) {
            InputScreen.append("/");
            niz.add('/');
            type = 2;
            interpunct_set = 0;
            start_calc = 1;

            if(vibeon==1)
                vibe.vibrate(vibeduration);
        }

    }

    /**
     * Same rules as division, with '×'.
     */
    public void multiply() {

        if(type==2 || type==3 || type==6) // zadnji znak je bio '+', '-', '×', '/' ili '.' -> izbriši ga
            delete();
        
        if (type==1 || type==2 || type==3 || type==5 || type==6) {
            InputScreen.append("×");
            niz.add('×');
            type = 2;
            interpunct_set = 0;
            start_calc = 1;

            if(vibeon==1)
                vibe.vibrate(vibeduration);
        }

    }

    /**
     * Adds '-' as an operator or as a leading sign. A trailing '+', '×', '/' or '.' is replaced,
     * so "5×" then '-' gives "5-", while a second '-' is ignored; unlike the other operators it
     * may start the expression or follow '('.
     */
    public void minus() {

        if(type==2 || type==6)    // ako je zadnji znak bio '+', '×', '/' ili '.'
            delete(); // izbriši

        if (type==0 || type==1 || type==2 || type==4 || type==5 || type==6) {    // nakon '-' (tip 3) se ignorira
            InputScreen.append("-");
            niz.add('-');
            type = 3;
            interpunct_set = 0;
            start_calc = 1;
        }

        // A lone '-' on the screen is not enough to evaluate, so live results stay off.
        if(InputScreen.length()==1)
            start_calc = 0;

        if(vibeon==1)
            vibe.vibrate(vibeduration);

    }

    /**
     * Same rules as division, with '+'.
     */
    public void plus() {

        if(type==2 || type==3 || type==6) // zadnji znak je bio '+', '-', '×', '/' ili '.' -> izbriši ga
            delete();
        
        if (type==1 || type==2 || type==3 || type==5 || type==6) {
            InputScreen.append("+");
            niz.add('+');
            type = 2;
            interpunct_set = 0;
            start_calc = 1;

            if(vibeon==1)
                vibe.vibrate(vibeduration);
        }

    }

    /**
     * Removes the last screen character and undoes its effect on niz, then reads type and
     * interpunct_set back from the new last character. The operator keys also call it to replace a
     * trailing operator or point.
     */
    public void delete() {

        // The live result is cleared here and not recomputed.
        Results.setText("");

        try {
            screenToDigits();
            String text = InputScreen.getText().toString();
            char c = text.charAt(text.length() - 1);    //last character, to be deleted

            // Deleting a point changes no fraction, since only digits typed after a point scale
            // the denominator.
            if (c == '.') {
                interpunct_set=0;
            } else {
                // Deleting '(' leaves one fewer unclosed bracket, deleting ')' one more.
                if (c == '(') {
                    zagrade--;
                } else if (c == ')') {
                    zagrade++;
                }

                if(!niz.isEmpty() && niz.get(niz.size()-1) instanceof Fraction) {

                    // Undoes the last digit: its value is subtracted, then the numerator, and
                    // after a point the denominator, is divided by baza. In base 10, 13/10 for
                    // "1.3" loses the 3 and becomes 1/1.
                    Fraction f = (Fraction) niz.get(niz.size() - 1);

                    /*dekodiranje*/
                    if(c>='A')
                        f.numerator -= (c-'A')+10;  // n
                    else
                        f.numerator -= c-'0';

                    f.numerator /= baza;

                    if(interpunct_set==1)
                        f.denominator /= baza;

                    niz.remove(niz.size() - 1);

                    // A zero is kept while the number still has a point, as for "0.3" after its 3
                    // is deleted.
                    if (f.numerator != 0 || interpunct_set != 0) // ako smo anulirali broj potpuno -> ne vraćamo ga
                        niz.add(f);
                }
                else if(!niz.isEmpty())
                    niz.remove(niz.size() - 1);
            }

            String newText = InputScreen.getText().toString().substring(0, text.length() - 1);
            InputScreen.setText(newText);

            if(vibeon==1)
                vibe.vibrate(vibeduration);


            try {
                // When the new last character is a digit or letter, the number has a point when
                // the text ends in '.' followed only by word characters; "2.5+13" gives 0, since
                // the last '.' is followed by '+'.
                if (Character.isLetterOrDigit(newText.charAt(newText.length() - 1))) {  // zadnji znak je znamenka
                    type = 1;
                    interpunct_set = newText.matches(".*\\.\\w*") ? 1 : 0;   // the number has a point
                } else {
                    // Any other character leaves type as it was.
                    switch (newText.charAt(newText.length() - 1)) {
                        case '(':
                            type = 4;
                            break;
                        case ')':
                            type = 5;
                            break;
                        case '+':
                        case '×':
                        case '/':
                            type = 2;
                            break;
                        case '-':
                            type = 3;
                            break;
                        case '.':   // decimalna točka
                            interpunct_set=1;
                            type = 6;
                            break;
                    }
                }
            } catch (Exception e) {
                type = 0;                   // nakon brisanja nema više znakova
            }

        } catch (Exception e) {     //InputScreen je prazan
            type = Math.abs(type); //type promijeni da je stalno nula ili pozitivan
        }


        /*ima li dovoljno za izračun*/
        if(niz.size() == 0 || niz.size() == 1 || (niz.size() == 2 && !(niz.get(0) instanceof Fraction)))
            start_calc=0;
        else start_calc=1;
    }

    public void parantheses() {

        if(type==0 || type==2 || type==3 || type==4) {

            InputScreen.append("(");
            niz.add('(');
            zagrade++;
            type = 4;
            interpunct_set = 0;
            start_calc = 1;

            if(vibeon==1)
                vibe.vibrate(vibeduration);

        }
        else {

            if(zagrade > 0) {
                if(type == 6)
                    delete();
                if (type == 1 || type == 5 || type == 6) {
                    InputScreen.append(")");
                    niz.add(')');
                    zagrade--;
                    type = 5;
                    interpunct_set = 0;
                    start_calc = 1;

                    if(vibeon==1)
                        vibe.vibrate(vibeduration);

                }
            }
            else {

                if(type==6) // zadnji znak je bio tocka
                    delete();

                if (type==1 || type==5 || type==6) {
                    InputScreen.append("×(");
                    niz.add('×');
                    niz.add('(');
                    zagrade++;
                    type = 4;
                    interpunct_set = 0;
                    start_calc = 1;

                    if(vibeon==1)
                        vibe.vibrate(vibeduration);

                }
            }
        }

    }

    public void interpunct() {

        if(interpunct_set==0) {
            if(type==5) {
                InputScreen.append("×0.");
                niz.add('×');
                niz.add(new Fraction(0, 1));
                type = 6;
                start_calc = 1;
                Results.setText(updateResults());
            }
            else if (type==0 || type==2 || type==3 || type==4) {
                InputScreen.append("0.");
                niz.add(new Fraction(0, 1));
                type = 6;
                if(start_calc == 1)
                    Results.setText(updateResults());
            }
            else if (type==1) {
                InputScreen.append(".");
                type = 6;
            }

            interpunct_set = 1;

            if(vibeon==1)
                vibe.vibrate(vibeduration);

            return;
        }

        return;
    }

    /**
     * Evaluates niz, shows the result in the current base in place of the input, and appends
     * "input=result  (base)" to History and the database.
     */
    public void equalsButton() {

        if(!niz.isEmpty()) {
            Results.setText("");
            try {
                /*polish and calculate*/
                // closeParantheses works on a copy, so a failed evaluation leaves niz as the
                // screen shows it.
                fraction1 = Solve(ShuntingYard(closeParantheses(new ArrayList<>(niz))));
                fra1.clear();
                fra1.add(fraction1);
                solved = backToBase(fra1, baza);

                /*print on screen*/
                String calclog = "";
                calclog += InputScreen.getText().toString();

                if(solved.length() >= 12)
                     solved = solved.substring(0,12);

                // For "7/2" in base 10 the line reads "7/2=3.5  (10)".
                calclog += "="+solved + "  (" + baza + ")\n";
                History.append(calclog + "\n");

                Calculations calculation = new Calculations(calclog);
                dbHandler.addCalculation(calculation);  // add calculation to database

                InputScreen.setText(solved);
                interpunct_set = 0;
                // interpunct_set follows the shown text, so a result that already has a point
                // cannot take another.
                for (Character c : solved.toCharArray()) {
                    if (c == '.')
                        interpunct_set = 1;
                }

                type = 1;
                zagrade = 0;
                start_calc = 0;
                niz.clear();
                // niz keeps the exact result fraction, not the rounded 12-character text, so
                // further calculation starts from the exact value. A digit typed into the result,
                // or deleted from it, first turns it into the shown digits (screenToDigits).
                niz.addAll(fra1);
            }
            catch (Exception e) {
                // A trailing operator, as in "5+", leaves Solve short of operands and ends here
                // with an "Error" toast.
                Toast toast = Toast.makeText(getApplicationContext(),"Error", Toast.LENGTH_LONG);
                toast.show();
            }

            if(vibeon==1)
                vibe.vibrate(vibeduration);

        }

    }

    /**
     * The last number on the screen may stand in niz as a fraction that was not built from its
     * digits: the exact result of "=", or a number shown again in another base. Before a digit is
     * typed into it or deleted from it, it is read again from the screen, as if typed: a '-' token
     * for the sign of a negative result, then a fraction built digit by digit.
     */
    private void screenToDigits() {

        if(niz.isEmpty() || !(niz.get(niz.size() - 1) instanceof Fraction))
            return;

        Fraction old = (Fraction) niz.remove(niz.size() - 1);
        // A negative value is split into a '-' token followed by its digits, the form a typed
        // negative number takes.
        if((double) old.numerator / old.denominator < 0)
            niz.add('-');

        String text = InputScreen.getText().toString();
        int i = text.length();
        // Walks back over digits, letters and points to find where the last number starts on the
        // screen.
        while(i > 0 && (Character.isLetterOrDigit(text.charAt(i - 1)) || text.charAt(i - 1) == '.'))
            i--;

        Fraction fr = new Fraction(0, 1);
        int point = 0;
        for (char c : text.substring(i).toCharArray()) {
            if (c == '.')
                point = 1;
            else {
                // Same digit-by-digit build as NumberClicked: "1.01" in base 2 gives 5/4.
                fr.numerator = fr.numerator * baza + (c >= 'A' ? (c - 'A') + 10 : c - '0');
                if (point == 1)
                    fr.denominator *= baza;
            }
        }
        niz.add(fr);
    }

    /**
     * Sends the four button texts and vibeon to SettingsActivity under request code 1, which
     * onActivityResult checks.
     */
    private void openSettings(){
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("radio1", radioButton1.getText());
        intent.putExtra("radio2", radioButton2.getText());
        intent.putExtra("radio3", radioButton3.getText());
        intent.putExtra("radio4", radioButton4.getText());
        intent.putExtra("vibeon", vibeon);
        startActivityForResult(intent, 1);
    }

    private void openInformation() {
        Intent intent = new Intent(this, InformationActivity.class);
        startActivity(intent);
    }

    /**
     * With 1, pops the back stack to hide the extra-digit fragment; with any other value, replaces
     * the thislayout container with a new ExtraButtonsFragment and adds the transaction to the
     * back stack so that a later pop removes it.
     */
    @SuppressLint("PrivateResource")
    public void openExtra(int i) {
        if(i==1){
            extraStatus = 0;
            FragmentManager fm = getSupportFragmentManager();   //remove fragment
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            }
        }
        else{
            extraStatus = 1;
            android.support.v4.app.Fragment ex = new ExtraButtonsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.abc_popup_enter, R.anim.abc_slide_out_top);
            transaction.addToBackStack(null);
            transaction.replace(R.id.thislayout, ex);
            transaction.commit();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result for request code 1 changes the buttons and preferences.
        if (resultCode == RESULT_OK && requestCode == 1) {
            radiotext1 = data.getStringExtra("radio1");
            radiotext2 = data.getStringExtra("radio2");
            radiotext3 = data.getStringExtra("radio3");
            radiotext4 = data.getStringExtra("radio4");
            radioButton1.setText(radiotext1);
            radioButton2.setText(radiotext2);
            radioButton3.setText(radiotext3);
            radioButton4.setText(radiotext4);
            vibeon = data.getIntExtra("vibeon", 0);

            // Saved under the keys onCreate reads, so the button texts and vibration setting
            // survive a restart.
            sharedPref = getSharedPreferences("myPref", MODE_PRIVATE);
            editor = sharedPref.edit();
            editor.putString("radio1", radiotext1);
            editor.putString("radio2", radiotext2);
            editor.putString("radio3", radiotext3);
            editor.putString("radio4", radiotext4);
            editor.putInt("vibeon", vibeon);
            editor.apply();

            // re-check the selected button so its listener runs again with the new texts
            int id = radioGroup.getCheckedRadioButtonId();
            // clearCheck triggers the listener with NO_ID, which it skips; check(id) then parses
            // baza from the new text. When a spinner base is in use, id is -1 and no button is
            // checked again.
            radioGroup.clearCheck();
            radioGroup.check(id);

        }
    }

    /**
     * Evaluates a copy of niz with missing ')' added and returns "= " plus up to 12 characters of
     * the value in baza, or "= Error" on any failure. The value is also kept in fra2 for base
     * changes. While typing "(2+3" the copy becomes "(2+3)" and the text is "= 5".
     */
    public static String updateResults() {

        try {
            /*fill up if necessary*/
            ArrayList<Object> tempniz = new ArrayList<>();
            tempniz.addAll(niz);
            tempniz = closeParantheses(tempniz);

            /*polish and calculate*/
            fraction2 = Solve(ShuntingYard(tempniz));
            fra2.clear();
            fra2.add(fraction2);

            solved = backToBase(fra2, baza);
            if(solved.length() >= 12)
                solved = solved.substring(0,12);
            
        }
        catch (Exception e) {
            solved = "Error";
        }

        return "= " + solved;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Back first closes an open drawer; only when it is closed does the default handling run.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START))
            mDrawerLayout.closeDrawer(Gravity.START);
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Counts '(' minus ')' and appends that many ')' to the given list, editing and returning it;
     * both callers pass copies of niz. The tokens "(", 2, "+", "(", 3 get two ')'.
     */
    private static ArrayList<Object> closeParantheses(ArrayList<Object> niz) {

        int zag = 0;

        for(Object x : niz) {
            if(x instanceof Character) {
                if (x.equals('('))
                    zag++;
                else if (x.equals(')'))
                    zag--;
            }
        }

        if(zag>0) {
            for (int i = 0; i < zag; i++)
                niz.add(')');
        }

        return niz;
    }

    /**
     * Prints each Fraction of s in base baza and each other item by toString, joined. A value goes
     * through a double: sign, then integer digits by repeated remainder and division, then
     * fractional digits by repeated multiplication. Digit values from 10 up are written as letters
     * from 'A'.
     */
    private static String backToBase(ArrayList<Object> s, int baza) {

        StringBuilder rez = new StringBuilder();

        long num;
        double ost;

        int n;

        for(Object o : s) {
            if(o instanceof Fraction) {
                double dbl = (double) ((Fraction) o).numerator / ((Fraction) o).denominator;

                // Negative values are written as '-' then the digits of the absolute value, so
                // -1/2 prints as "-0.5".
                if(dbl<0) {
                    rez.append('-');
                    dbl = Math.abs(dbl);
                    num = (long) dbl;
                }
                else {
                    num = (long) dbl;
                }
                ost = dbl - num;

                StringBuilder fe = new StringBuilder();

                /*digits 0-9 or letters A-Z*/
                if (num!=0) {
                    // 255 in base 16: 255%16 is 15, giving 'F', then 15%16 gives 'F'; the digits
                    // come out backwards and are reversed, giving "FF".
                    while (num > 0) {
                        if (num % baza < 10) {
                            fe.append((char) ('0' + num % baza));
                            num = (long) Math.floor(num / baza);
                        } else {
                            fe.append((char) ('A' + num % baza - 10));
                            num = (long) Math.floor(num / baza);
                        }
                    }
                } else
                        fe.append('0');

                /*append decoded number*/
                rez.append(fe.reverse());

                // n counts fractional digits; the loop stops before n reaches 10, so at most 9 are
                // written, and it stops early once the remainder is within 0.000001 of 0.
                n = 1;
                /*decimal part*/
                if(Math.abs(ost) > 0.000001) {
                     rez.append('.');

                    // 1/4 in base 2: 0.25×2 is 0.5 and writes '0', then 0.5×2 is 1 and writes '1',
                    // leaving 0, so the output is "0.01".
                    while (Math.abs(ost)>0.000001 && n<10) {
                        ost *= baza;
                        if(ost >= 1) {
                            if(ost >= 10)
                                rez.append((char) ('A' + (long) ost - 10));
                            else
                                rez.append((long)ost);
                            ost -= Math.floor(ost);
                        }
                        else
                            rez.append('0');
                        n++;
                    }
                }
            }

            else
                rez.append(o.toString());
        }

        return rez.toString();
    }

    /**
     * Turns the infix token list (Fraction and Character items) into postfix order. A unary minus is
     * read as 0 minus what follows it. The input list is copied first, so the caller's list is not
     * edited here.
     */
    private static ArrayList<Object> ShuntingYard(ArrayList<Object> niz) {

        Stack<Object> st = new Stack<>();
        ArrayList<Object> red = new ArrayList<>();
        ArrayList<Object> niz2 = new ArrayList<>();
        niz2.addAll(niz);


        ////////////////////////////////////////////////////////////////////////
        //                  negated parentheses "(-"                          //
        ////////////////////////////////////////////////////////////////////////

        int z = 1;
        // First pass: wherever '(' '-' '(' appears, the '-' is dropped and carried into the inner
        // bracket, whose first number is negated (or whose leading '-' is removed) and whose '+'
        // and '-' outside nested brackets are swapped, so ( - ( 2 + 3 ) ) becomes ( ( -2 - 3 ) ).
        // The scan repeats until no such triple is left.
        while(z==1) {
            z = 0;

            // Indices run from the second-last down to 1, so both neighbours of i exist.
            for(int i=niz2.size()-2; i>0; i--) {

                /*ako imamo "(-" moramo ovako*/
                if (niz2.get(i) instanceof Character && niz2.get(i-1) instanceof Character
                        && (Character) niz2.get(i) == '-' && (Character) niz2.get(i-1) == '('
                        && niz2.get(i + 1) instanceof Character && (Character) niz2.get(i + 1) == '(') {

                    // negate the contents

                    z=1;

                    /*remove '-'*/
                    niz2.remove(i);

                    int first = 1;
                    int zag = 0;
                    // The walk runs on to the ')' that closes the inner bracket, with zag counting
                    // brackets opened inside it.
                    for (int j = 1; niz2.get(i + j) instanceof Fraction || zag==1 || (Character)niz2.get(i+j)!=')'; j++) {
                        if (first==1 && niz2.get(i+j) instanceof Fraction) {
                            first=0;    //only first number needs negating
                            niz2.set(i+j, new Fraction(-((Fraction) niz2.get(i + j)).numerator, ((Fraction) niz2.get(i + j)).denominator));
                        }
                        else if (first==1 && (Character)niz2.get(i + j) == '-') {
                            first=0;
                            niz2.remove(i+j);
                            j--;
                        }
                        else if (niz2.get(i + j) instanceof Character) {
                            if ((Character) niz2.get(i + j) == '(')
                                zag++;
                            else if ((Character) niz2.get(i + j) == ')')
                                zag--;
                            else if ((Character) niz2.get(i + j) == '+' && zag==0)
                                niz2.set(i+j, '-');
                            else if ((Character) niz2.get(i + j) == '-' && zag==0)
                                niz2.set(i + j, '+');
                        }
                    }
                }
            }
        }


        ////////////////////////////////////////////////////////////////////////
        //                        ShuntingYard                                //
        ////////////////////////////////////////////////////////////////////////

        boolean znak = false;

        // Second pass: shunting-yard with '×' and '/' above '+' and '-', all left-associative,
        // since an incoming operator first pops operators of equal or higher rank. "-2×3" becomes
        // 0 2 3 × -.
        int size = niz2.size();
        for (int i = 0; i<size; i++) {
            Object o = niz2.get(i);
            if (o instanceof Fraction) {
                znak = false;
                red.add(o);

            } else if ((char) o == '+' || (char) o == '-') {
                // A '-' at index 0 or just after '(' is a sign: a 0 goes before it, so -x is read
                // as 0-x and a sign before a bracket negates the whole bracket.
                if ((char)o=='-' && (i==0 || znak))   //na pocetku niza negativan broj
                    red.add(new Fraction(0, 1));

                while (!st.empty() && ((char) st.peek() == '+' || (char) st.peek() == '-' || (char) st.peek() == '×' || (char) st.peek() == '/'))
                    red.add(st.pop());
                st.push(o);

                znak = false;
            } else if ((char) o == '×' || (char) o == '/') {
                while (!st.empty() && ((char) st.peek() == '×' || (char) st.peek() == '/'))
                    red.add(st.pop());
                st.push(o);

                znak = false;
            }
            else if ((char) o == '(') {
                st.push(o);
                znak = true;
            } else if ((char) o == ')') {
                // Operators are moved to the output up to the matching '(', which is then
                // discarded.
                while ((char) st.peek() != '(')
                    red.add(st.pop());
                st.pop();

                znak = false;
            }
        }
        while (!st.empty())
            red.add(st.pop());


        return red;

    }

    /**
     * Evaluates a postfix list with a stack: numbers are pushed, and each operator pops the right
     * operand, then the left, and pushes the exact result. Fractions are never reduced, so 1/2 +
     * 1/2 gives (1·2 + 2·1)/(2·2) = 4/4.
     */
    private static Fraction Solve(ArrayList<Object> niz) {

        Stack<Object> st = new Stack<>();
        Fraction a, b, rez;

        for (Object o : niz) {
            if (o instanceof Fraction) {
                st.push(o);
            } else if ((char) o == '+') {
                b = (Fraction) st.pop();
                a = (Fraction) st.pop();

                /*a/b + c/d = (ad + bc) / db*/
                long num = a.numerator * b.denominator + a.denominator * b.numerator;
                long den = a.denominator * b.denominator;
                rez = new Fraction(num, den);

                st.push(rez);
            } else if ((char) o == '-') {
                b = (Fraction) st.pop();
                a = (Fraction) st.pop();

                /*a/b - c/d = (ad - bc) / db*/
                long num = a.numerator * b.denominator - a.denominator * b.numerator;
                long den = a.denominator * b.denominator;
                rez = new Fraction(num, den);

                st.push(rez);
            } else if ((char) o == '×') {
                b = (Fraction) st.pop();
                a = (Fraction) st.pop();

                /*a/b x c/d = (ac) / (bd)*/
                long num = a.numerator * b.numerator;
                long den = a.denominator * b.denominator;
                rez = new Fraction(num, den);

                st.push(rez);
            } else if ((char) o == '/') {
                b = (Fraction) st.pop();
                a = (Fraction) st.pop();

                /*(a/b)/(c/d) = (ad) / (bc)*/
                long num = a.numerator * b.denominator;
                long den = a.denominator * b.numerator;

                // When the divisor is 0, nothing is pushed and both operands are gone from the
                // stack.
                if (den != 0) {
                    rez = new Fraction(num, den);
                    st.push(rez);
                }
            }
        }

        // The value left on top is the result; an empty stack here throws, and both callers catch
        // it.
        return (Fraction) st.pop();
    }


    /**
     * Mutable numerator and denominator pair used as an exact value; NumberClicked, delete and
     * screenToDigits edit its fields in place while a number is typed, and Solve builds new ones.
     * After a division by a negative number the sign may sit in the denominator, and readers use
     * numerator divided by denominator as a double.
     */
    private static class Fraction {

        private long numerator;
        private long denominator;

        /*fraction constructor*/
        private Fraction(long numerator, long denominator) {

            this.numerator = numerator;
            this.denominator = denominator;
        }

        @Override
        public String toString() {
            // Shows the raw pair, such as "13/10"; backToBase prints Fractions from their value
            // instead.
            return numerator + "/" + denominator;
        }

    }

}
