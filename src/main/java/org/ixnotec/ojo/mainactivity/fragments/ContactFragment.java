/*
 * Contact screen that inflates its layout through view binding and sends every tap to one click
 * handler. The handler matches the tapped view's id and starts an email chooser with a fixed
 * recipient, opens the dialer with a fixed number, or opens a map at fixed coordinates. Listeners
 * are wired in onViewCreated, after the binding exists.
 */
package org.ixnotec.ojo.mainactivity.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.ixnotec.ojo.R;
import org.ixnotec.ojo.databinding.FragmentContactBinding;
import org.ixnotec.ojo.utility.MapUtils;

public class ContactFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read in initComponents, so it must exist before onViewCreated runs.
     */
    private FragmentContactBinding binding;

    /**
     * Attaches args only when non-null; with null, the fragment has no arguments and
     * getArguments() returns null.
     */
    public static ContactFragment getInstance(Bundle args){
        ContactFragment contactFragment = new ContactFragment();
        if(args!=null){
            contactFragment.setArguments(args);
        }
        return  contactFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
         // attachToRoot is false because the fragment manager adds the returned root to the
         // container itself.
         binding = FragmentContactBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponents();
    }

    /**
     * Each view registers this fragment as its listener, so onClick needs a case for each id; a
     * registered id without a case does nothing.
     */
    private void initComponents(){

        binding.tvEmailMusic.setOnClickListener(this);
        binding.tvEmailNews.setOnClickListener(this);
        binding.tvEmailAllangray.setOnClickListener(this);
        binding.tvEmailTraffic.setOnClickListener(this);
        binding.tvEmailVicky.setOnClickListener(this);
        binding.tvEmailMercedes.setOnClickListener(this);
        binding.tvEmailCamille.setOnClickListener(this);
        binding.ivNav.setOnClickListener(this);
        binding.tvEmailRawfusionent.setOnClickListener(this);
        binding.tvEmailTweez1.setOnClickListener(this);
        binding.tvEmailRobert.setOnClickListener(this);
        binding.starPhoneNum.setOnClickListener(this);
        binding.starWhatsappNum.setOnClickListener(this);
        binding.wePhoneNum.setOnClickListener(this);
        binding.weWhatsappNum.setOnClickListener(this);
        binding.lifePhoneNum.setOnClickListener(this);
    }

    /**
     * The message/rfc822 type limits the chooser to apps that accept an email message. EXTRA_EMAIL
     * expects a String array, so the single recipient is wrapped in one.
     */
    private void sendEmailIntent(String email) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }
    /**
     * ACTION_DIAL only fills the dialer with the tel: number and places no call, so no call
     * permission is involved.
     */
    private void sendDialIntent(String phoneNumber){

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+ phoneNumber));
        startActivity(intent);
    }
    /**
     * requireActivity throws when the fragment is not attached, so the map opens only while
     * isAdded() is true.
     */
    private void startGoogleMaps(){
        if(isAdded()){
            MapUtils.openGoogleMap(requireActivity(), 10.6662751,-61.5267125);
        }

    }

    /**
     * Matches the tapped view's id to one fixed action; an id with no case is ignored.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.tv_email_music:
                sendEmailIntent("music@radio-one.example");
                break;
            case R.id.tv_email_news:
                sendEmailIntent("news@radio-one.example");
                break;
            case R.id.tv_email_allangray:
                sendEmailIntent("presenter1@radio-one.example");
                break;
            case R.id.tv_email_traffic:
                sendEmailIntent("traffic@radio-one.example");
                break;
            case R.id.tv_email_vicky:
                sendEmailIntent("staff1@network.example");
                break;
            case R.id.tv_email_mercedes:
                sendEmailIntent("staff2@network.example");
                break;
            case R.id.tv_email_camille:
                sendEmailIntent("staff3@network.example");
                break;
            case R.id.iv_nav:
                startGoogleMaps();
                break;
            case R.id.tv_email_rawfusionent:
                sendEmailIntent("contact1@mail.example");
                break;
            case R.id.tv_email_tweez1:
                sendEmailIntent("contact2@mail.example");
                break;
            case R.id.tv_email_robert:
                sendEmailIntent("presenter2@radio-one.example");
                break;
            // Every number entry here opens the dialer, whatever its id suggests.
            case R.id.starPhoneNum:
                sendDialIntent("555-555-0101");
                break;
            case R.id.starWhatsappNum:
                sendDialIntent("555-555-0102");
                break;
            case R.id.wePhoneNum:
                sendDialIntent("555-555-0103");
                break;
            case R.id.weWhatsappNum:
                sendDialIntent("555-555-0104");
                break;
            case R.id.lifePhoneNum:
                sendDialIntent("555-555-0105");
                break;

        }


    }
}
